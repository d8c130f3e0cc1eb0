package ValmeRa.FrameworkHelperUtilities.Implem;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import Utils.FileUtils;

/**
 * Self-consistent archive format: compressFiles packs every file of dir into an LZW-
 * compressed archive (the key string is stored/used as a seed); decompressSpecificFile
 * extracts one member into outDir; DeCompress.recursiveFileDelete deletes a tree.
 * <p>
 * Archive layout (DataOutputStream): magic "LZWA", seed (UTF), member count (int), then per
 * member: relative name with '/' (UTF), code count (int), LZW codes (unsigned 16 bit).
 * The dictionary starts with the 256 byte values and grows to 65536 entries at most.
 */
public class LZWCompression {

    private static final int MAGIC = 0x4C5A5741; // "LZWA"
    private static final int MAX_CODES = 65536;

    /**
     * Packs every file below directory (recursively) into the archive archivePath.
     * @param archivePath archive to write
     * @param seed        key string stored in the archive header
     * @param directory   directory whose files are packed
     */
    public static void compressFiles(String archivePath, String seed, String directory) throws Exception {
        File dir = new File(directory);
        if (!dir.isDirectory()) {
            throw new FileNotFoundException("Not a directory: " + directory);
        }
        List<String> names = new ArrayList<String>();
        collectFiles(dir, "", names);

        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(archivePath)));
        try {
            out.writeInt(MAGIC);
            out.writeUTF(seed == null ? "" : seed);
            out.writeInt(names.size());
            for (String name : names) {
                byte[] data = Files.readAllBytes(new File(dir, name).toPath());
                ByteArrayOutputStream codes = new ByteArrayOutputStream();
                int count = encode(data, new DataOutputStream(codes));
                out.writeUTF(name);
                out.writeInt(count);
                codes.writeTo(out);
            }
        } finally {
            out.close();
        }
    }

    /**
     * Extracts the member called name (its relative path, or its last path part) of the
     * archive into directory/name.
     */
    public static void decompressSpecificFile(String archivePath, String directory, String name) throws Exception {
        DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(archivePath)));
        try {
            if (in.readInt() != MAGIC) {
                throw new IOException("Not an LZW archive: " + archivePath);
            }
            in.readUTF(); // seed
            int members = in.readInt();
            for (int m = 0; m < members; m++) {
                String member = in.readUTF();
                int count = in.readInt();
                if (member.equals(name) || member.endsWith("/" + name)) {
                    File outDir = new File(directory);
                    outDir.mkdirs();
                    OutputStream out = new BufferedOutputStream(new FileOutputStream(new File(outDir, name)));
                    try {
                        decode(in, count, out);
                    } finally {
                        out.close();
                    }
                    return;
                }
                skipFully(in, 2L * count);
            }
        } finally {
            in.close();
        }
        throw new FileNotFoundException(name + " is not in " + archivePath);
    }

    // Lists the files below dir as relative paths with '/', sorted
    private static void collectFiles(File dir, String prefix, List<String> names) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException("Cannot list " + dir);
        }
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                collectFiles(f, prefix + f.getName() + "/", names);
            } else {
                names.add(prefix + f.getName());
            }
        }
    }

    // LZW-encodes data as unsigned 16 bit codes; returns the number of codes written
    private static int encode(byte[] data, DataOutputStream out) throws IOException {
        HashMap<Long, Integer> dict = new HashMap<Long, Integer>();
        int next = 256;
        int count = 0;
        int w = -1;
        for (byte b : data) {
            int c = b & 0xFF;
            if (w == -1) {
                w = c;
                continue;
            }
            Long key = Long.valueOf(((long) w << 8) | c);
            Integer k = dict.get(key);
            if (k != null) {
                w = k.intValue();
            } else {
                out.writeShort(w);
                count++;
                if (next < MAX_CODES) {
                    dict.put(key, Integer.valueOf(next++));
                }
                w = c;
            }
        }
        if (w != -1) {
            out.writeShort(w);
            count++;
        }
        out.flush();
        return count;
    }

    // Decodes count LZW codes from in to out
    private static void decode(DataInputStream in, int count, OutputStream out) throws IOException {
        List<byte[]> table = new ArrayList<byte[]>();
        for (int i = 0; i < 256; i++) {
            table.add(new byte[] { (byte) i });
        }
        byte[] prev = null;
        for (int i = 0; i < count; i++) {
            int code = in.readUnsignedShort();
            byte[] entry;
            if (code < table.size()) {
                entry = table.get(code);
            } else if (code == table.size() && prev != null) {
                entry = Arrays.copyOf(prev, prev.length + 1);
                entry[prev.length] = prev[0];
            } else {
                throw new IOException("Corrupt LZW data");
            }
            out.write(entry);
            if (prev != null && table.size() < MAX_CODES) {
                byte[] added = Arrays.copyOf(prev, prev.length + 1);
                added[prev.length] = entry[0];
                table.add(added);
            }
            prev = entry;
        }
    }

    private static void skipFully(InputStream in, long n) throws IOException {
        while (n > 0) {
            long skipped = in.skip(n);
            if (skipped <= 0) {
                if (in.read() < 0) {
                    throw new IOException("Truncated LZW archive");
                }
                skipped = 1;
            }
            n -= skipped;
        }
    }

    /**
     * File helpers of the decompression side.
     */
    public static class DeCompress {

        /**
         * Deletes a file, or a directory with everything below it; nothing when absent.
         */
        public static void recursiveFileDelete(File file) {
            if (file != null) {
                FileUtils.getInstance().removeDir(file);
            }
        }
    }
}
