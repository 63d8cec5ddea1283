/*
 * Part of the stub server: the media. An uploaded file is served as it came; the placeholders that the seed data
 * points at are made on request: /media/<name>.png is a small solid-colour PNG (the colour from the name), .wav a
 * short silent sound, .mp4 a minimal video container, .apk an empty package (an empty zip archive) for the update
 * download. Also the code page, client/codes.html beside seed.json.
 */
package com.elsanix.stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

class Media {

    static void serve(HttpExchange ex, Map<String, byte[]> uploads) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/media/".length());
        byte[] body;
        String type;
        if (uploads.containsKey(name)) {
            body = uploads.get(name);
            type = name.endsWith(".png") ? "image/png" : "image/jpeg";
        } else if (name.endsWith(".png")) {
            body = png(name.hashCode());
            type = "image/png";
        } else if (name.endsWith(".wav") || name.endsWith(".mp3")) {
            body = wav();
            type = "audio/wav";
        } else if (name.endsWith(".mp4")) {
            body = mp4();
            type = "video/mp4";
        } else if (name.endsWith(".apk")) {
            body = new byte[22];
            System.arraycopy(new byte[] {'P', 'K', 5, 6}, 0, body, 0, 4);
            type = "application/vnd.android.package-archive";
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    static void codesPage(HttpExchange ex) throws IOException {
        byte[] body = Files.readAllBytes(new File(StubServer.BASE, "stubs/server/client/codes.html").toPath());
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** 32x32 PNG of one colour */
    static byte[] png(int seed) throws IOException {
        int w = 32, h = 32;
        int r = 80 + (seed & 0x7f), g = 80 + ((seed >> 8) & 0x7f), b = 80 + ((seed >> 16) & 0x7f);
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) r;
                raw[i++] = (byte) g;
                raw[i++] = (byte) b;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] buf = new byte[4096];
        int n = d.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        byte[] idat = new byte[n];
        System.arraycopy(buf, 0, idat, 0, n);
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        byte[] t = type.getBytes("US-ASCII");
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** half a second of silence, 8 kHz mono 8-bit */
    static byte[] wav() {
        int samples = 4000;
        ByteBuffer b = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes()).putInt(samples);
        for (int i = 0; i < samples; i++) {
            b.put((byte) 128);
        }
        return b.array();
    }

    /** an MP4 container with its file-type box and an empty media box */
    static byte[] mp4() {
        ByteBuffer b = ByteBuffer.allocate(32);
        b.putInt(24).put("ftyp".getBytes()).put("isom".getBytes()).putInt(512).put("isom".getBytes()).put("mp41".getBytes());
        b.putInt(8).put("mdat".getBytes());
        return b.array();
    }
}
