/*
 * Part of the backend stand-in (see BackendServer): draws the pictures the backend serves as PNG:
 * house thumbnails (a plan of the house's rooms in the asked size and colours), exported drawing pages
 * and community QR codes (zxing).
 */
package backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;

import javax.imageio.ImageIO;

final class Images {

    static final int MAX_SIDE = 4096;

    private Images() {
    }

    /** "185386" or "#185386" as a colour; null when it is not six hex digits. */
    static Color color(String hex) {
        String value = hex.startsWith("#") ? hex.substring(1) : hex;
        if (!value.matches("[0-9a-fA-F]{6}")) {
            return null;
        }
        return new Color(Integer.parseInt(value, 16));
    }

    /**
     * A plan of a house: one cell per room (the living rooms wider), walls in fg on bg, with a margin of
     * a tenth of the shorter side.
     */
    static byte[] housePlan(int width, int height, Color fg, Color bg, int bedrooms, int livingRooms, int washingRooms) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = start(image, bg);
        int margin = Math.max(2, Math.min(width, height) / 10);
        drawRooms(g, fg, margin, margin, width - 2 * margin, height - 2 * margin,
                Math.max(1, livingRooms), Math.max(0, bedrooms), Math.max(0, washingRooms));
        g.dispose();
        return png(image);
    }

    /**
     * One exported drawing page: a plan of the house for the whole-house pages, or the elevation of one
     * wall of a room (pages under "vertical_<room>/"), black lines on white.
     */
    static byte[] drawing(int width, int height, boolean elevation, int bedrooms, int livingRooms, int washingRooms, int variant) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = start(image, Color.WHITE);
        Color ink = new Color(0x333333);
        int margin = Math.max(4, Math.min(width, height) / 12);
        if (elevation) {
            int w = width - 2 * margin, h = height - 2 * margin;
            g.setColor(ink);
            g.setStroke(new BasicStroke(Math.max(1f, Math.min(width, height) / 200f)));
            g.drawRect(margin, margin, w, h);
            // A door on even pages, a window on odd ones, placed along the wall.
            int openingWidth = w / 5;
            int x = margin + (variant % 3 + 1) * w / 5;
            if (variant % 2 == 0) {
                g.drawRect(x, margin + h / 4, openingWidth, h * 3 / 4);
            } else {
                g.drawRect(x, margin + h / 4, openingWidth, h / 3);
                g.drawLine(x + openingWidth / 2, margin + h / 4, x + openingWidth / 2, margin + h / 4 + h / 3);
            }
            // Skirting line.
            g.drawLine(margin, margin + h - h / 20, margin + w, margin + h - h / 20);
        } else {
            drawRooms(g, ink, margin, margin, width - 2 * margin, height - 2 * margin,
                    Math.max(1, livingRooms), Math.max(0, bedrooms), Math.max(0, washingRooms));
        }
        g.dispose();
        return png(image);
    }

    /** A QR code of text, size x size, black on white. */
    static byte[] qr(String text, int size) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, StandardCharsets.UTF_8.name());
            hints.put(EncodeHintType.MARGIN, 2);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            return png(image);
        } catch (WriterException e) {
            throw new IllegalArgumentException("QR code cannot hold: " + text, e);
        }
    }

    /**
     * Lays the rooms out on a grid inside the box: the living rooms first, each two cells wide, then
     * the kitchen, bedrooms and bathrooms, left to right and top to bottom.
     */
    private static void drawRooms(Graphics2D g, Color ink, int left, int top, int width, int height,
                                  int livingRooms, int bedrooms, int washingRooms) {
        int cells = livingRooms * 2 + 1 + bedrooms + washingRooms;
        int columns = (int) Math.ceil(Math.sqrt(cells));
        int rows = (cells + columns - 1) / columns;
        g.setColor(ink);
        float stroke = Math.max(1f, Math.min(width, height) / 60f);
        g.setStroke(new BasicStroke(stroke));
        int[] spans = new int[livingRooms + 1 + bedrooms + washingRooms];
        for (int i = 0; i < spans.length; i++) {
            spans[i] = i < livingRooms ? 2 : 1;
        }
        java.util.List<int[]> boxes = new java.util.ArrayList<>();
        int index = 0;
        for (int i = 0; i < spans.length; i++) {
            int row = index / columns, column = index % columns;
            int span = Math.min(spans[i], columns - column);
            // The last room takes the rest of its row.
            if (i == spans.length - 1) {
                span = columns - column;
            }
            int x = left + column * width / columns, y = top + row * height / rows;
            boxes.add(new int[]{x, y, left + (column + span) * width / columns - x, top + (row + 1) * height / rows - y});
            index += span;
        }
        for (int[] box : boxes) {
            g.drawRect(box[0], box[1], box[2], box[3]);
        }
        // A door gap in the lower wall of each room above the last row.
        g.setColor(g.getBackground());
        for (int[] box : boxes) {
            if (box[1] + box[3] < top + height - 1) {
                g.fillRect(box[0] + box[2] / 3, box[1] + box[3] - (int) stroke, Math.max(1, box[2] / 4), (int) stroke * 2);
            }
        }
        g.setColor(ink);
        g.setStroke(new BasicStroke(stroke * 2));
        g.drawRect(left, top, width, height);
    }

    private static Graphics2D start(BufferedImage image, Color background) {
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setBackground(background);
        g.setColor(background);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        return g;
    }

    private static byte[] png(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
