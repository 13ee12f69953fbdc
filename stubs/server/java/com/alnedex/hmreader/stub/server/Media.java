/*
 * Part of the stand-in for the app's backend (stubs/server): makes the binary files the server
 * hands out (a short WAV tone for narrated chapters and articles, a solid PNG for covers and icons,
 * a small zip for apk downloads and voice packs) and the gzip/base64 encodings the protocol uses.
 */
package com.alnedex.hmreader.stub.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Media {

    static final Charset UTF8 = Charset.forName("UTF-8");

    private Media() {
    }

    /** 8 kHz mono 8-bit PCM: a soft tone whose pitch depends on the seed, for the given seconds. */
    static byte[] wav(int seconds, int seed) {
        int rate = 8000;
        int samples = rate * Math.max(1, seconds);
        double freq = 330 + (Math.abs(seed) % 7) * 40;
        ByteArrayOutputStream out = new ByteArrayOutputStream(samples + 44);
        writeAscii(out, "RIFF");
        writeIntLE(out, 36 + samples);
        writeAscii(out, "WAVEfmt ");
        writeIntLE(out, 16);
        writeShortLE(out, 1);
        writeShortLE(out, 1);
        writeIntLE(out, rate);
        writeIntLE(out, rate);
        writeShortLE(out, 1);
        writeShortLE(out, 8);
        writeAscii(out, "data");
        writeIntLE(out, samples);
        for (int i = 0; i < samples; i++) {
            double v = Math.sin(2 * Math.PI * freq * i / rate) * 40;
            out.write(128 + (int) v);
        }
        return out.toByteArray();
    }

    /** A solid-colour PNG; rgb is "rrggbb". */
    static byte[] png(int width, int height, String rgb) {
        int color;
        try {
            color = Integer.parseInt(rgb, 16);
        } catch (Exception e) {
            color = 0x808080;
        }
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream deflater = new DeflaterOutputStream(raw);
            byte[] row = new byte[1 + width * 3];
            for (int x = 0; x < width; x++) {
                row[1 + x * 3] = (byte) (color >> 16);
                row[2 + x * 3] = (byte) (color >> 8);
                row[3 + x * 3] = (byte) color;
            }
            for (int y = 0; y < height; y++) {
                deflater.write(row);
            }
            deflater.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(width);
            d.writeInt(height);
            d.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A zip holding one text entry (apk downloads, offline voice packs). */
    static byte[] zip(String entryName, String text) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(out);
            zip.putNextEntry(new ZipEntry(entryName));
            zip.write(text.getBytes(UTF8));
            zip.closeEntry();
            zip.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] gzip(byte[] data) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gz = new GZIPOutputStream(out);
            gz.write(data);
            gz.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final char[] B64 =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /** Standard base64 with padding (java.util.Base64 is not on every Android level the app runs). */
    static String base64(byte[] data) {
        StringBuilder sb = new StringBuilder((data.length + 2) / 3 * 4);
        for (int i = 0; i < data.length; i += 3) {
            int b0 = data[i] & 0xff;
            int b1 = i + 1 < data.length ? data[i + 1] & 0xff : 0;
            int b2 = i + 2 < data.length ? data[i + 2] & 0xff : 0;
            sb.append(B64[b0 >> 2]).append(B64[((b0 & 3) << 4) | (b1 >> 4)]);
            sb.append(i + 1 < data.length ? B64[((b1 & 15) << 2) | (b2 >> 6)] : '=');
            sb.append(i + 2 < data.length ? B64[b2 & 63] : '=');
        }
        return sb.toString();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] typeBytes = type.getBytes(UTF8);
        d.write(typeBytes);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(UTF8);
        out.write(b, 0, b.length);
    }

    private static void writeIntLE(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >> 8);
        out.write(v >> 16);
        out.write(v >> 24);
    }

    private static void writeShortLE(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >> 8);
    }
}
