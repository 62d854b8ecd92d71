/*
 * Part of the backend stand-in (see BackendServer): the CAD files of a house's drawings, which
 * DrawingActivity downloads from the address the measuring SDK gives it (cadDrawingsDownloadUrl:
 * "vendor/get/drawingCad/<houseId>/<fileId or null>/<cadType>.dxf"). Each file is a plain ASCII DXF
 * of the house's rooms, laid out as in the exported drawing pages.
 */
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer.Envelope;
import backend.BackendServer.Raw;
import backend.BackendServer.Refused;
import backend.BackendServer.Request;

import static backend.BackendServer.intField;
import static backend.BackendServer.text;

final class DrawingRoutes {

    private static final List<String> CAD_TYPES = Arrays.asList("structure", "mark", "makecorrection", "furniture", "hydropowe");
    /** Room cell size in drawing units (mm). */
    private static final int ROOM_WIDTH = 4000;
    private static final int ROOM_DEPTH = 3500;
    private static final int COLUMNS = 3;

    private final BackendServer s;

    DrawingRoutes(BackendServer s) {
        this.s = s;
        s.prefixRoute("vendor/get/drawingCad/", Envelope.RAW, this::cad);
    }

    private Object cad(Request r) throws Refused {
        String[] parts = r.path.substring("vendor/get/drawingCad/".length()).split("/");
        if (parts.length != 3 || !parts[2].endsWith(".dxf")
                || !CAD_TYPES.contains(parts[2].substring(0, parts[2].length() - ".dxf".length()))) {
            throw new Refused(400, "图纸地址无效");
        }
        JsonObject house = s.houses.get(parts[0]);
        if (house == null) {
            throw new Refused(404, "房屋不存在");
        }
        List<String> rooms = HouseRoutes.roomNames(intField(house, "beddingRooms"), intField(house, "livingRooms"),
                intField(house, "washingRooms"));
        StringBuilder dxf = new StringBuilder();
        pair(dxf, 0, "SECTION");
        pair(dxf, 2, "ENTITIES");
        for (int i = 0; i < rooms.size(); i++) {
            int x = (i % COLUMNS) * ROOM_WIDTH;
            int y = (i / COLUMNS) * ROOM_DEPTH;
            int[][] corners = {{x, y}, {x + ROOM_WIDTH, y}, {x + ROOM_WIDTH, y + ROOM_DEPTH}, {x, y + ROOM_DEPTH}};
            for (int c = 0; c < 4; c++) {
                int[] from = corners[c];
                int[] to = corners[(c + 1) % 4];
                pair(dxf, 0, "LINE");
                pair(dxf, 8, "WALLS");
                pair(dxf, 10, String.valueOf(from[0]));
                pair(dxf, 20, String.valueOf(from[1]));
                pair(dxf, 11, String.valueOf(to[0]));
                pair(dxf, 21, String.valueOf(to[1]));
            }
            pair(dxf, 0, "TEXT");
            pair(dxf, 8, "ROOMS");
            pair(dxf, 10, String.valueOf(x + ROOM_WIDTH / 4));
            pair(dxf, 20, String.valueOf(y + ROOM_DEPTH / 2));
            pair(dxf, 40, "300");
            pair(dxf, 1, rooms.get(i));
        }
        pair(dxf, 0, "TEXT");
        pair(dxf, 8, "TITLE");
        pair(dxf, 10, "0");
        pair(dxf, 20, String.valueOf(-ROOM_DEPTH / 2));
        pair(dxf, 40, "400");
        pair(dxf, 1, text(house, "village") + " " + text(house, "buildingNo"));
        pair(dxf, 0, "ENDSEC");
        pair(dxf, 0, "EOF");
        return new Raw("application/dxf", dxf.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void pair(StringBuilder dxf, int code, String value) {
        dxf.append(code).append('\n').append(value).append('\n');
    }
}
