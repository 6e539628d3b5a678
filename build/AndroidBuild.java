/*
 * Prepares Android resources and library classes for the build. main reads two path lists from
 * target and extracts each AAR once under target/aars. It merges the AAR's jars' classes into
 * target/classes or target/test-classes, rewriting support-library names through jetify, and
 * collects the res folders and R.txt files of the app's AARs. One aapt run then links everything,
 * writing the app's R sources and a symbol table. writeLibraryR turns each library's R.txt into an
 * R class that carries the ids from that table, so extraction and class merging must come before
 * aapt, and aapt before the R.txt read.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven (generate-sources): puts the classes of the AAR dependencies on the
 * class path, links the app's and the AARs' resources with aapt 1 and writes the R classes of
 * the app and of each library package. Arguments: the aapt binary and the framework-res.apk.
 */
public class AndroidBuild {

    /**
     * Relative to the working directory; every input list and output below lives under it.
     */
    static final Path TARGET = Paths.get("target");

    public static void main(String[] args) throws Exception {
        // Only AARs named in test-aars.txt are processed. One also named here counts as the app's:
        // its classes go to target/classes, and its resources and R.txt join the link.
        List<String> runtime = readList(TARGET.resolve("aars.txt"));
        List<String> all = readList(TARGET.resolve("test-aars.txt"));
        // -f overwrites existing output and -m puts R.java in package folders under the -J folder;
        // args[0] is the aapt binary and args[1] the framework package given to -I.
        List<String> aapt = new ArrayList<>(Arrays.asList(args[0], "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", args[1]));
        // The app's own res is added first, so its -S precedes every library's.
        if (Files.isDirectory(Paths.get("src/main/res"))) {
            aapt.addAll(List.of("-S", "src/main/res"));
        }
        // LinkedHashMap keeps packages in first-seen order; several AARs with one manifest package
        // share a list and so get one R class.
        Map<String, List<Path>> libraryRs = new LinkedHashMap<>();
        for (String aar : all) {
            boolean forApp = runtime.contains(aar);
            // Named by the AAR's file name, so two AARs with the same file name share one folder.
            Path dir = TARGET.resolve("aars").resolve(Paths.get(aar).getFileName().toString());
            // An existing folder is reused untouched, so extraction and fixResources run once per
            // AAR; deleting the folder forces a fresh copy.
            if (!Files.isDirectory(dir)) {
                unzip(Files.newInputStream(Paths.get(aar)), dir);
                if (Files.isDirectory(dir.resolve("res"))) {
                    fixResources(dir.resolve("res"));
                }
            }
            // classes.jar plus every .jar in libs/; the exists check below skips an absent
            // classes.jar.
            List<Path> jars = new ArrayList<>(List.of(dir.resolve("classes.jar")));
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (Stream<Path> libs = Files.list(dir.resolve("libs"))) {
                    jars.addAll(libs.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList()));
                }
            }
            for (Path jar : jars) {
                if (Files.exists(jar)) {
                    // All jars of all AARs land in one tree, so a class path seen again replaces
                    // the earlier file.
                    unzip(Files.newInputStream(jar), TARGET.resolve(forApp ? "classes" : "test-classes"), true);
                }
            }
            Path symbols = dir.resolve("R.txt");
            if (forApp && Files.isDirectory(dir.resolve("res"))) {
                aapt.addAll(List.of("-S", dir.resolve("res").toString()));
            }
            // An empty or missing R.txt adds no R class; the package comes from the first
            // package="..." in the AAR's manifest.
            if (forApp && Files.exists(symbols) && Files.size(symbols) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) {
                    libraryRs.computeIfAbsent(m.group(1), k -> new ArrayList<>()).add(symbols);
                }
            }
        }
        if (Files.isDirectory(Paths.get("src/main/assets"))) {
            aapt.addAll(List.of("-A", "src/main/assets"));
        }
        Path gen = TARGET.resolve("generated-sources/r");
        Path appSymbols = TARGET.resolve("aapt");
        Files.createDirectories(gen);
        Files.createDirectories(appSymbols);
        // -J receives the app's R.java, -F the packaged resources, and --output-text-symbols
        // writes R.txt into target/aapt, which is read below.
        aapt.addAll(List.of("-J", gen.toString(), "-F", TARGET.resolve("resources.ap_").toString(),
                "--output-text-symbols", appSymbols.toString()));
        // inheritIO shows aapt's output in the build log; a nonzero exit stops before any library
        // R class is written.
        Process p = new ProcessBuilder(aapt).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        Map<String, String> ids = new TreeMap<>();
        // Each line reads javaType resType name value, e.g. "int string title 0x7f0b0001", keyed
        // as "string title"; the limit of 4 keeps a styleable array's braces and commas whole in
        // the value.
        for (String line : Files.readAllLines(appSymbols.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            ids.put(f[1] + " " + f[2], line);
        }
        for (Map.Entry<String, List<Path>> lib : libraryRs.entrySet()) {
            writeLibraryR(lib.getKey(), lib.getValue(), ids, gen);
        }
    }

    /** Writes the R class of a library package with the ids of the app's final resource table. */
    static void writeLibraryR(String pkg, List<Path> symbolFiles, Map<String, String> ids, Path gen) throws IOException {
        // Outer map keyed by resource type, inner by field name, both sorted; a name repeated
        // across symbol files yields one field, the last one read.
        Map<String, Map<String, String>> types = new TreeMap<>();
        for (Path symbols : symbolFiles) {
            for (String line : Files.readAllLines(symbols)) {
                String[] f = line.split(" ", 4);
                // Lines with fewer than four parts, such as blank ones, are skipped.
                if (f.length < 4) {
                    continue;
                }
                // A resource missing from the app's table keeps the library's own line. E.g.
                // library "int attr foo 0x7f010000" with app "int attr foo 0x7f030012" yields
                // public static int foo = 0x7f030012;.
                String[] app = ids.getOrDefault(f[1] + " " + f[2], line).split(" ", 4);
                // An int[] value is prefixed with new int[] so the brace list from R.txt compiles
                // as a field initializer.
                types.computeIfAbsent(f[1], k -> new TreeMap<>()).put(app[2], "    public static " + app[0] + ' '
                        + app[2] + " = " + (app[0].equals("int[]") ? "new int[] " + app[3] : app[3]) + ";\n");
            }
        }
        StringBuilder java = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        types.forEach((type, fields) -> java.append("  public static final class ").append(type).append(" {\n")
                .append(String.join("", fields.values())).append("  }\n"));
        // Package dots become folders, e.g. com.example.lib gives gen/com/example/lib/R.java, the
        // same layout -m gives the app's R.java.
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, java.append("}\n"));
    }

    /** Rewrites the aapt2-era forms of the AARs' resources that aapt 1 rejects. */
    static void fixResources(Path res) throws IOException {
        // The walk is collected and closed before any file is rewritten.
        List<Path> files;
        try (Stream<Path> walk = Files.walk(res)) {
            files = walk.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path file : files) {
            // The parent folder's name picks the rules, and qualifiers still match, so values-v21
            // and layout-land are handled too.
            String dir = file.getParent().getFileName().toString();
            String xml = Files.readString(file);
            String fixed = xml;
            if (dir.startsWith("values")) {
                // <id name="x"/> becomes <item type="id" name="x"/>, and format is dropped from
                // attr entries naming android: attributes, with either attribute order.
                fixed = fixed.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"")
                        .replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
            } else if (dir.startsWith("layout")) {
                // A reference "@id/x" becomes "@+id/x", which declares the id where it is used.
                fixed = fixed.replace("\"@id/", "\"@+id/");
            }
            // Only changed files are written back.
            if (!fixed.equals(xml)) {
                Files.writeString(file, fixed);
            }
        }
    }

    /**
     * Plain extraction, used for the AAR itself: class files are copied unchanged.
     */
    static void unzip(InputStream in, Path dir) throws IOException {
        unzip(in, dir, false);
    }

    static void unzip(InputStream in, Path dir, boolean jetify) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // normalize resolves .. segments so the startsWith check below sees entries that
                // would land outside dir; those are skipped.
                Path out = dir.resolve(e.getName()).normalize();
                // Directory entries need no file because createDirectories makes parents; each
                // jar's MANIFEST.MF is skipped, so none is written into the class tree.
                if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF") || !out.startsWith(dir)) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                // readAllBytes reads only the current entry, since ZipInputStream ends each read
                // at the entry's end.
                if (jetify && e.getName().endsWith(".class")) {
                    Files.write(out, jetify(zip.readAllBytes()));
                } else {
                    // REPLACE_EXISTING lets a later entry or archive overwrite a file at the same
                    // path.
                    Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * The support-library classes that AndroidX-era libraries built on it (AppIntro 4.1.0) use,
     * with their AndroidX names. The support AppCompatActivity cannot run on AndroidX's resources
     * (their layouts name AndroidX views), so those libraries are pointed at AndroidX, as Jetifier
     * does.
     */
    static final String[][] ANDROIDX = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
            {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
            {"android/support/v4/view/GestureDetectorCompat", "androidx/core/view/GestureDetectorCompat"},
            {"android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v7/app/AppCompatActivity", "androidx/appcompat/app/AppCompatActivity"}};

    /** Rewrites the class file's UTF-8 constants (class names, descriptors, signatures) by ANDROIDX. */
    static byte[] jetify(byte[] cls) throws IOException {
        // Only the constant pool is rewritten. Entries keep their indices and only UTF-8 lengths
        // change, so the rest can be copied byte for byte.
        ByteBuffer in = ByteBuffer.wrap(cls);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(cls.length + 64);
        DataOutputStream out = new DataOutputStream(bytes);
        // Magic, minor and major version and the pool count are copied as they are, since the
        // count does not change.
        out.write(cls, 0, 10);
        in.position(10);
        // The pool count is an unsigned 16-bit value at offset 8; entries are numbered 1 to count
        // - 1, hence the loop bounds.
        int count = cls.length < 10 ? 0 : in.getShort(8) & 0xffff;
        for (int i = 1; i < count; i++) {
            int tag = in.get();
            out.writeByte(tag);
            // Tag 1 is a UTF-8 constant: a 2-byte length, then that many bytes.
            if (tag == 1) {
                byte[] utf = new byte[in.getShort() & 0xffff];
                in.get(utf);
                // ISO-8859-1 maps each byte to one char and back, so non-ASCII bytes pass through
                // intact and text.length() is the byte count written below.
                String text = new String(utf, StandardCharsets.ISO_8859_1);
                // Replacements run in table order and match as prefixes. E.g.
                // android/support/v4/view/ViewPager$OnPageChangeListener becomes
                // androidx/viewpager/widget/ViewPager$OnPageChangeListener.
                for (String[] name : ANDROIDX) {
                    text = text.replace(name[0], name[1]);
                }
                out.writeShort(text.length());
                out.write(text.getBytes(StandardCharsets.ISO_8859_1));
                continue;
            }
            // Long and Double take two slots; the other constants have fixed sizes by tag.
            int size = tag == 5 || tag == 6 ? 8 : tag == 15 ? 3 : tag == 7 || tag == 8 || tag == 16 || tag == 19 || tag == 20 ? 2 : 4;
            // The entry body is copied unchanged; e.g. tag 10, a method reference, falls to the
            // default of 4 bytes for its two indices.
            out.write(cls, in.position(), size);
            in.position(in.position() + size);
            // The slot after a Long or Double has no bytes, so the index skips it.
            if (tag == 5 || tag == 6) {
                i++;
            }
        }
        // Access flags, classes, interfaces, fields, methods and attributes follow the pool and
        // refer to it only by index.
        out.write(cls, in.position(), cls.length - in.position());
        return bytes.toByteArray();
    }

    static List<String> readList(Path file) throws IOException {
        // File.pathSeparator is : on Unix and ; on Windows; a blank file gives an empty list
        // rather than one empty entry.
        String text = Files.readString(file).trim();
        return text.isEmpty() ? List.of() : Arrays.asList(text.split(java.io.File.pathSeparator));
    }
}
