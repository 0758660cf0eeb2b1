/*
 * Runs as one pass whose order matters. Each AAR in target/aar is unpacked in sorted name order,
 * which adds its res directory to a single aapt command after the app's own and files its R.txt
 * under its manifest package. aapt then writes resources.ap_, the app's R.java and a merged R.txt,
 * which must exist before the library R classes are generated from it. javac then compiles them
 * all, and the Robolectric config is written last. Any failed step throws and ends the build.
 */
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import javax.tools.ToolProvider;

/**
 * The Android part of the Maven build, run by exec-maven-plugin: unpacks the classes of the AARs
 * that copy-dependencies put in target/aar (androidx.test ones onto the test class path), compiles
 * src/main/res with every AAR's res through Debian's aapt, writes and compiles the R classes of the
 * app and of each library, and writes the test_config.properties that Robolectric reads.
 */
public class AndroidBuild {
    /**
     * Given to aapt with -I, so references to the platform's android resources resolve against
     * this package.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath(), target = base.resolve("target");
        Path work = target.resolve("android"), rSource = work.resolve("r");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        // The app's res is the first -S, and aapt takes the first match from left to right, so the
        // app overrides a library resource of the same name; --auto-add-overlay adds resources
        // found only in later directories.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", FRAMEWORK,
                "-S", base.resolve("src/main/res").toString()));
        Map<String, List<Path>> libraryRs = new TreeMap<>();
        List<Path> aars;
        try (Stream<Path> files = Files.list(target.resolve("aar"))) {
            aars = files.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            // androidx.test AARs only add classes, to the test class path; their resources and
            // R.txt are not used.
            boolean testOnly = name.startsWith("androidx.test");
            Path classes = target.resolve(testOnly ? "test-classes" : "classes");
            Path dir = work.resolve("aar").resolve(name);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                    ZipEntry entry = e.nextElement();
                    String path = entry.getName();
                    if (entry.isDirectory()) continue;
                    byte[] data = zip.getInputStream(entry).readAllBytes();
                    if (path.equals("classes.jar") || (path.startsWith("libs/") && path.endsWith(".jar"))) {
                        unzip(data, classes);
                    } else if (path.startsWith("res/") && !testOnly) {
                        writeResource(dir, path, data);
                    } else if (path.equals("AndroidManifest.xml") || path.equals("R.txt")) {
                        write(dir.resolve(path), data);
                    }
                }
            }
            if (Files.isDirectory(dir.resolve("res"))) {
                aapt.addAll(List.of("-S", dir.resolve("res").toString()));
            }
            Path rText = dir.resolve("R.txt");
            if (!testOnly && Files.exists(rText) && Files.size(rText) > 0) {
                libraryRs.computeIfAbsent(packageOf(dir.resolve("AndroidManifest.xml")), k -> new ArrayList<>()).add(rText);
            }
        }
        Files.createDirectories(rSource);
        // -J writes the app's R.java into rSource, and --output-text-symbols writes the merged
        // R.txt that is read next, with the ids aapt assigned.
        aapt.addAll(List.of("-F", work.resolve("resources.ap_").toString(), "-J", rSource.toString(),
                "--output-text-symbols", work.toString()));
        Process process = new ProcessBuilder(aapt).inheritIO().start();
        if (process.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Map<String, String[]> values = new LinkedHashMap<>();
        // An R.txt line holds the type, resource type, name and value, as in int string app_name
        // 0x7f0b0001, keyed here as string app_name; the split limit of 4 keeps an int[] value
        // such as { 0x7f010000, 0x7f010001 } whole.
        for (String line : Files.readAllLines(work.resolve("R.txt"))) {
            String[] parts = line.split(" ", 4);
            values.put(parts[1] + " " + parts[2], parts);
        }
        String appPackage = packageOf(manifest);
        for (Map.Entry<String, List<Path>> library : libraryRs.entrySet()) {
            // aapt has already written the R class of the app's own package under -J, so a library
            // that shares that package is skipped.
            if (library.getKey().equals(appPackage)) continue;
            Map<String, Map<String, String>> types = new TreeMap<>();
            for (Path rText : library.getValue()) {
                for (String line : Files.readAllLines(rText)) {
                    String[] parts = line.split(" ", 4);
                    String[] app = values.get(parts[1] + " " + parts[2]);
                    // Each library symbol takes its value from the app's merged R.txt, so the ids
                    // match resources.ap_; a symbol that aapt did not assign gets 0, or { } for an
                    // int[].
                    String value = app != null ? app[3] : parts[0].equals("int[]") ? "{ }" : "0";
                    // A name repeated across R.txt files keeps its last line. The fields are not
                    // final, like library R fields, so the library's compiled code reads these ids
                    // at run time instead of using inlined constants.
                    types.computeIfAbsent(parts[1], k -> new TreeMap<>())
                            .put(parts[2], "public static " + parts[0] + " " + parts[2] + " = " + value + ";");
                }
            }
            StringBuilder java = new StringBuilder("package " + library.getKey() + ";\npublic final class R {\n");
            types.forEach((type, fields) -> {
                java.append("public static final class ").append(type).append(" {\n");
                fields.values().forEach(field -> java.append(field).append('\n'));
                java.append("}\n");
            });
            write(rSource.resolve(library.getKey().replace('.', '/')).resolve("R.java"),
                    java.append("}\n").toString().getBytes(StandardCharsets.UTF_8));
        }
        List<String> javac = new ArrayList<>(List.of("-nowarn", "-d", target.resolve("classes").toString()));
        try (Stream<Path> files = Files.walk(rSource)) {
            files.filter(p -> p.toString().endsWith(".java")).forEach(p -> javac.add(p.toString()));
        }
        if (ToolProvider.getSystemJavaCompiler().run(null, null, null, javac.toArray(new String[0])) != 0) {
            throw new IllegalStateException("javac of the R classes failed");
        }
        String config = "android_merged_manifest=" + escape(manifest) + "\nandroid_resource_apk="
                + escape(work.resolve("resources.ap_")) + "\nandroid_custom_package=" + appPackage + "\n";
        write(target.resolve("test-classes/com/android/tools/test_config.properties"),
                config.getBytes(StandardCharsets.UTF_8));
    }

    /** Rewrites what aapt 1 cannot read in the libraries' resources. */
    static void writeResource(Path dir, String path, byte[] data) throws Exception {
        String text = new String(data, StandardCharsets.UTF_8);
        // In values files, each <id name=...> is rewritten to the <item type="id"> form, and the
        // format is dropped from <attr> entries that name android attributes.
        if (path.startsWith("res/values")) {
            text = text.replace("<id name=", "<item type=\"id\" name=")
                    .replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:");
        } else if (path.endsWith(".xml")) {
            // Each @id/ reference becomes @+id/, which declares the id if no resource has declared
            // it yet.
            text = text.replace("\"@id/", "\"@+id/");
            // Group 1 is the attribute name, group 2 the inline element, and group 3 its tag.
            Matcher inline = Pattern.compile("<aapt:attr name=\"([^\"]+)\">\\s*(<([\\w-]+).*?)</aapt:attr>", Pattern.DOTALL).matcher(text);
            String fileName = path.substring(path.lastIndexOf('/') + 1).replace(".xml", "");
            int count = 0;
            while (inline.find()) {
                // A vector goes to drawable and any other tag to animator; for icon.xml the files
                // are icon_inline_0, icon_inline_1 and so on.
                String folder = inline.group(3).equals("vector") ? "drawable" : "animator";
                String extracted = fileName + "_inline_" + count++;
                write(dir.resolve("res/" + folder + "/" + extracted + ".xml"),
                        ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + inline.group(2).replaceFirst("<([\\w-]+)",
                                "<$1 xmlns:android=\"http://schemas.android.com/apk/res/android\"")).getBytes(StandardCharsets.UTF_8));
                // The attribute, pointing at the extracted file, is inserted just before the last
                // > ahead of the aapt:attr, and the aapt:attr element is cut out.
                int parentEnd = text.lastIndexOf('>', inline.start());
                text = text.substring(0, parentEnd) + " " + inline.group(1) + "=\"@" + folder + "/" + extracted + "\""
                        + text.substring(parentEnd, inline.start()) + text.substring(inline.end());
                // The text has changed, so the matcher restarts from the top; the replaced block
                // is gone, so find gets the next one.
                inline.reset(text);
            }
        } else {
            write(dir.resolve(path), data);
            return;
        }
        write(dir.resolve(path), text.getBytes(StandardCharsets.UTF_8));
    }

    static String packageOf(Path manifest) throws Exception {
        Matcher matcher = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        // Takes the first package="..." in the manifest; if there is none, group(1) throws.
        matcher.find();
        return matcher.group(1);
    }

    static void unzip(byte[] jar, Path into) throws Exception {
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(jar))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                // Directories and each jar's META-INF/MANIFEST.MF are not written, and a later
                // entry of the same name overwrites an earlier one.
                if (!entry.isDirectory() && !entry.getName().equals("META-INF/MANIFEST.MF")) {
                    write(into.resolve(entry.getName()), zip.readAllBytes());
                }
            }
        }
    }

    static void write(Path path, byte[] data) throws Exception {
        Files.createDirectories(path.getParent());
        Files.write(path, data);
    }

    static String escape(Path path) {
        return path.toString().replace(":", "\\:");
    }
}
