/*
 * Part of the backend stand-in (see BackendServer): what the measuring SDK itself asks of the server
 * besides creating and updating houses (hh/house/create, in HouseRoutes): deleting one.
 */
package backend;

import com.google.gson.JsonObject;

import backend.BackendServer.Refused;
import backend.BackendServer.Request;

import static backend.BackendServer.text;

final class MeasuredHouseRoutes {

    private final BackendServer s;

    MeasuredHouseRoutes(BackendServer s) {
        this.s = s;
        s.route("hh/house/delete", this::delete);
    }

    /**
     * Deletes one of the account's houses (its id as "_id" in a JSON body or as the form field
     * houseId) with every share of it, so it leaves the owner's list and the lists it was shared to.
     */
    private Object delete(Request r) throws Refused {
        JsonObject user = s.userOf(r);
        String id = r.json != null ? text(r.json, "_id") : r.param("houseId");
        JsonObject house = s.houseOf(user, id, true);
        s.houses.remove(text(house, "id"));
        s.shares.removeIf(share -> text(share, "houseId").equals(id));
        return "删除成功";
    }
}
