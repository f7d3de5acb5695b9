// Stand-in backend (stubs/server): writes PNG images without any imaging library: plain
// placeholders (a colour taken from the name, with a frame), captcha pictures of digits and QR
// codes (zxing core).
package stub.server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class Png {
    /** 5x7 bitmaps of the digits 0-9, one row per string. */
    private static final String[][] DIGITS = {
            {"01110", "10001", "10011", "10101", "11001", "10001", "01110"},
            {"00100", "01100", "00100", "00100", "00100", "00100", "01110"},
            {"01110", "10001", "00001", "00010", "00100", "01000", "11111"},
            {"11110", "00001", "00001", "01110", "00001", "00001", "11110"},
            {"00010", "00110", "01010", "10010", "11111", "00010", "00010"},
            {"11111", "10000", "11110", "00001", "00001", "10001", "01110"},
            {"00110", "01000", "10000", "11110", "10001", "10001", "01110"},
            {"11111", "00001", "00010", "00100", "01000", "01000", "01000"},
            {"01110", "10001", "10001", "01110", "10001", "10001", "01110"},
            {"01110", "10001", "10001", "01111", "00001", "00010", "01100"}};

    /** A placeholder picture: one colour from the name's hash, a darker frame and a diagonal. */
    public static byte[] placeholder(String name, int w, int h) {
        int hash = name.hashCode();
        int rgb = 0x404040 | (hash & 0xbfbfbf);
        int dark = (rgb >> 1) & 0x7f7f7f;
        int[] px = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean frame = x < 2 || y < 2 || x >= w - 2 || y >= h - 2 || x * h / w == y;
                px[y * w + x] = frame ? dark : rgb;
            }
        }
        return encode(w, h, px);
    }

    /** A captcha picture with the given digits, some noise dots and a light background. */
    public static byte[] captcha(String code) {
        int scale = 4;
        int w = code.length() * 7 * scale + 2 * scale;
        int h = 11 * scale;
        int[] px = new int[w * h];
        Random random = new Random(code.hashCode());
        for (int i = 0; i < px.length; i++) {
            px[i] = random.nextInt(8) == 0 ? 0xb0b0b0 : 0xf0f0f0;
        }
        for (int c = 0; c < code.length(); c++) {
            String[] glyph = DIGITS[code.charAt(c) - '0'];
            int ox = scale + c * 7 * scale;
            int oy = 2 * scale + random.nextInt(scale);
            int color = 0x203060 + random.nextInt(0x60) * 0x10000;
            for (int gy = 0; gy < 7; gy++) {
                for (int gx = 0; gx < 5; gx++) {
                    if (glyph[gy].charAt(gx) == '1') {
                        for (int dy = 0; dy < scale; dy++) {
                            for (int dx = 0; dx < scale; dx++) {
                                px[(oy + gy * scale + dy) * w + ox + gx * scale + dx] = color;
                            }
                        }
                    }
                }
            }
        }
        return encode(w, h, px);
    }

    /** A QR code of the text, black on white, size x size pixels. */
    public static byte[] qr(String text, int size) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int[] px = new int[size * size];
            for (int i = 0; i < px.length; i++) {
                px[i] = m.get(i % size, i / size) ? 0 : 0xffffff;
            }
            return encode(size, size, px);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Encodes 0xRRGGBB pixels as an 8-bit RGB PNG. */
    public static byte[] encode(int w, int h, int[] px) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(raw);
            for (int y = 0; y < h; y++) {
                z.write(0); // filter: none
                for (int x = 0; x < w; x++) {
                    int p = px[y * w + x];
                    z.write(p >> 16 & 0xff);
                    z.write(p >> 8 & 0xff);
                    z.write(p & 0xff);
                }
            }
            z.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(out);
            data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream ih = new DataOutputStream(ihdr);
            ih.writeInt(w);
            ih.writeInt(h);
            ih.write(new byte[]{8, 2, 0, 0, 0}); // 8 bits, RGB, deflate, no filter, no interlace
            chunk(data, "IHDR", ihdr.toByteArray());
            chunk(data, "IDAT", raw.toByteArray());
            chunk(data, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes("US-ASCII");
        out.writeInt(body.length);
        out.write(t);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.writeInt((int) crc.getValue());
    }
}
