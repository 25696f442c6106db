/*
 * Gets an Android project ready for JVM compilation and Robolectric tests with no Android build
 * system beyond aapt v1. main reads --key=value arguments and may first mirror the sources into
 * --src-out. It then explodes each AAR under the work folder, copies its jars into the class
 * folders and collects its res folder and R-class package. Next it builds one aapt command, which
 * runs only when the text in a stamp file next to the resource apk differs or an input is newer
 * than that stamp, and writeLeanR then reads the R.txt that aapt wrote. Exploded AARs carry their
 * own stamps in the same way, and the test config is rewritten on every run.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Build helper run by exec-maven-plugin as a single-file Java program (java AndroidPrep.java ...).
 *
 * 1. explodes every AAR (paths from maven-dependency-plugin:build-classpath) into work/main or work/test,
 *    rewriting the few aapt2-only constructs of AAR res that aapt v1 rejects (--fix-aar-res),
 * 2. copies each AAR's classes.jar and libs/*.jar content into target/classes (test AARs: target/test-classes),
 * 3. runs aapt v1 (-S app res first, then each AAR's res in dependency order): the binary resource apk that
 *    Robolectric reads, R.java for the manifest package and for --extra-packages (full R, same ids), and
 *    for every AAR package an R.java holding only the symbols of that AAR's R.txt (--lean-library-r),
 * 4. writes com/android/tools/test_config.properties into target/test-classes,
 * 5. gathers the sources to compile (--src roots, less the files that --not-compiled lists) into --src-out.
 * Skips aapt when nothing changed. Needs only the JDK: run as "java tools/AndroidPrep.java --key=value ...".
 */
public class AndroidPrep {

    public static void main(String[] args) throws Exception {
        Map<String, String> o = new HashMap<>();
        Map<String, List<String>> multi = new HashMap<>();
        for (String a : args) {
            int eq = a.indexOf('=');
            // Only the first '=' splits, so a value may hold more '=' signs; for example
            // "--res=src/main/res" gives key "res" and value "src/main/res".
            if (!a.startsWith("--") || eq < 0) {
                throw new IllegalArgumentException("bad argument " + a);
            }
            String k = a.substring(2, eq);
            String v = a.substring(eq + 1);
            // For a repeated key o keeps the last value, while multi keeps every value in order,
            // which is how --src and --res can be given more than once.
            o.put(k, v);
            multi.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        long t0 = System.currentTimeMillis();
        if (o.containsKey("src-out")) {
            gatherSources(multi.get("src"), Paths.get(o.get("project")), Paths.get(o.get("not-compiled")), Paths.get(o.get("src-out")));
        }
        Path work = Paths.get(o.get("work"));
        Path classes = Paths.get(o.get("classes"));
        Path testClasses = Paths.get(o.get("test-classes"));
        String pkg = o.get("package");

        List<Path> resDirs = new ArrayList<>();
        // The app's own res folders go into resDirs before any AAR res, so they come first in the
        // -S order; a --res folder that does not exist is skipped without notice.
        for (String r : multi.getOrDefault("res", List.of())) {
            if (Files.isDirectory(Paths.get(r))) {
                resDirs.add(Paths.get(r));
            }
        }
        LinkedHashSet<String> packages = new LinkedHashSet<>();
        // split yields nothing when the option is absent or still holds an unresolved ${...}
        // placeholder, so an unset Maven property adds no package.
        for (String p : split(o.get("extra-packages"), ":")) {
            packages.add(p);
        }

        // Both switches default to true; any value other than "true" (ignoring case) turns them
        // off, as Boolean.parseBoolean reads it.
        boolean fixRes = Boolean.parseBoolean(o.getOrDefault("fix-aar-res", "true"));
        boolean leanLibraryR = Boolean.parseBoolean(o.getOrDefault("lean-library-r", "true"));
        // Sorted by package so that the map's text, which becomes part of the aapt stamp, is the
        // same on every run for the same inputs.
        Map<String, List<Path>> leanR = new java.util.TreeMap<>();
        List<Path> aars = paths(o.get("aars"));
        // Shared by the main and test explode calls, so two AARs with the same file name get
        // separate folders, for example "core-1.0" and then "core-1.0_".
        Set<String> used = new HashSet<>();
        int withRes = 0;
        for (Path aar : aars) {
            Path dir = explode(aar, work.resolve("main"), used, fixRes);
            copyJars(dir, classes);
            Path res = dir.resolve("res");
            // A res folder that holds no regular file at all is not passed to aapt, and it is not
            // counted in withRes.
            if (hasFiles(res)) {
                resDirs.add(res);
                withRes++;
            }
            Path manifest = dir.resolve("AndroidManifest.xml");
            if (Files.isRegularFile(manifest)) {
                String p = manifestPackage(manifest);
                Path rtxt = dir.resolve("R.txt");
                // getAttribute returns an empty string when the manifest has no package attribute;
                // such an AAR gets no R class of any kind.
                if (p == null || p.isEmpty()) {
                    continue;
                }
                // With lean R on and an R.txt present, the package never goes to --extra-packages:
                // it gets a lean R when R.txt has content and no R at all when R.txt is empty. A
                // full R is used only when lean R is off or the AAR has no R.txt.
                if (leanLibraryR && Files.isRegularFile(rtxt)) {
                    if (Files.size(rtxt) > 0) { // library R = only the symbols in its own R.txt, with the app's ids
                        leanR.computeIfAbsent(p, x -> new ArrayList<>()).add(rtxt);
                    }
                } else {
                    packages.add(p); // full R class through aapt --extra-packages
                }
            }
        }
        List<Path> testAars = paths(o.get("test-aars"));
        for (Path aar : testAars) {
            // Test AARs add classes only: they are unzipped with no res fix-ups, and their res and
            // R.txt are never used.
            copyJars(explode(aar, work.resolve("test"), used, false), testClasses);
        }
        // The app package's R comes from aapt through the manifest, and a package that gets a full
        // R is dropped from leanR, so writeLeanR never overwrites an R.java that aapt generates.
        packages.remove(pkg);
        leanR.remove(pkg);
        leanR.keySet().removeAll(packages);

        // ---- aapt ----
        Path gen = Paths.get(o.get("gen"));
        Path apk = Paths.get(o.get("apk"));
        Path manifest = Paths.get(o.get("manifest"));
        // -m with -J makes aapt write R.java into gen, and --output-text-symbols puts R.txt beside
        // the apk, where writeLeanR reads it after the run; --auto-add-overlay lets a later -S
        // folder add resources that earlier folders lack.
        List<String> cmd = new ArrayList<>(List.of(o.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
                "--auto-add-overlay", "-M", manifest.toString(), "-I", o.get("framework"),
                "-J", gen.toString(), "-F", apk.toString(),
                "--output-text-symbols", apk.getParent().toString()));
        if (!o.getOrDefault("aapt-extra-args", "").isBlank()) {
            // The extra arguments are split on whitespace only, so a single argument cannot
            // contain a space.
            cmd.addAll(List.of(o.get("aapt-extra-args").trim().split("\\s+")));
        }
        for (Path r : resDirs) {
            cmd.add("-S");
            cmd.add(r.toString());
        }
        String assets = o.get("assets");
        if (assets != null && hasFiles(Paths.get(assets))) {
            cmd.add("-A");
            cmd.add(assets);
        }
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", packages));
        }
        // For an apk named res.apk the stamp is res.apk.cmd in the same folder.
        Path stamp = apk.resolveSibling(apk.getFileName() + ".cmd");
        // The lean-R map is part of the stamp text, so moving a package between lean and full R
        // also forces a new aapt run.
        String cmdLine = String.join("\n", cmd) + "\nlean R: " + leanR;
        // The comparison is strict: an input modified in the same millisecond as the stamp counts
        // as changed. Since newest also reads folder times, adding or deleting a res file counts
        // as well.
        boolean upToDate = Files.exists(apk) && Files.exists(stamp) && Files.isDirectory(gen)
                && new String(Files.readAllBytes(stamp), StandardCharsets.UTF_8).equals(cmdLine)
                && newest(manifest, resDirs, assets) < Files.getLastModifiedTime(stamp).toMillis();
        String aaptNote = "up to date";
        if (!upToDate) {
            // gen is emptied first so that R.java files of packages no longer listed do not
            // remain.
            deleteTree(gen);
            Files.createDirectories(gen);
            Files.createDirectories(apk.getParent());
            // Removing the stamp before running means a failed or interrupted run leaves no stamp,
            // and the next run calls aapt again.
            Files.deleteIfExists(stamp);
            long a0 = System.currentTimeMillis();
            // The framework file is checked only when aapt has to run; an up-to-date build does
            // not need it.
            if (!Files.isRegularFile(Paths.get(o.get("framework")))) {
                System.err.println("[AndroidPrep] missing " + o.get("framework") + ": apt-get install android-framework-res");
                System.exit(2);
            }
            Process pr;
            try {
                pr = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            } catch (IOException e) {
                System.err.println("[AndroidPrep] cannot run " + cmd.get(0) + " (" + e.getMessage() + "): apt-get install aapt");
                System.exit(2);
                return;
            }
            // The error stream is merged into standard output and read to the end before waitFor,
            // so aapt cannot stall on a full pipe.
            String out = new String(pr.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            int rc = pr.waitFor();
            if (rc != 0) {
                System.err.println(out);
                System.err.println("aapt failed (exit " + rc + "): " + String.join(" ", cmd));
                // On failure the process exits with aapt's own code before the stamp is written.
                System.exit(rc);
            }
            if (!out.isBlank() && Boolean.parseBoolean(o.getOrDefault("verbose", "false"))) {
                System.out.println(out);
            }
            // Has to follow aapt, since it reads the app's R.txt that this run produced.
            writeLeanR(gen, apk.getParent().resolve("R.txt"), leanR);
            // Written last; its modification time is what the next run compares the inputs
            // against.
            Files.write(stamp, cmdLine.getBytes(StandardCharsets.UTF_8));
            aaptNote = "ran in " + (System.currentTimeMillis() - a0) + " ms";
        }

        // ---- Robolectric binary-resources config ----
        Properties props = new Properties();
        // Written on every run, including when aapt was skipped, so a cleaned test-classes folder
        // gets the file again.
        props.setProperty("android_merged_manifest", manifest.toAbsolutePath().toString());
        props.setProperty("android_resource_apk", apk.toAbsolutePath().toString());
        props.setProperty("android_custom_package", pkg);
        if (assets != null && hasFiles(Paths.get(assets))) {
            props.setProperty("android_merged_assets", Paths.get(assets).toAbsolutePath().toString());
        }
        // Under test-classes the file lands on the test classpath, where Robolectric looks for it.
        Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        try (OutputStream os = Files.newOutputStream(cfg)) {
            props.store(os, "written by tools/AndroidPrep.java");
        }
        System.out.println("[AndroidPrep] " + aars.size() + " AARs (" + withRes + " with res), " + testAars.size()
                + " test AARs, R classes: " + pkg + " + " + packages.size() + " full (--extra-packages) + "
                + leanR.size() + " library (from AAR R.txt); aapt " + aaptNote
                + "; total " + (System.currentTimeMillis() - t0) + " ms");
    }

    /**
     * Copies every .java/.kt file of the source roots into out (same relative path), except the files that the
     * not-compiled list names (one path a line, relative to the project folder --project; # starts a comment), and removes
     * what is no longer there. The compilers read only out.
     */
    static void gatherSources(List<String> roots, Path project, Path notCompiled, Path out) throws IOException {
        // out is made absolute and normalized so the dest paths built below compare equal to the
        // paths that walking out yields in the cleanup step.
        out = out.toAbsolutePath().normalize();
        Set<Path> skip = new HashSet<>();
        if (Files.isRegularFile(notCompiled)) {
            for (String line : Files.readAllLines(notCompiled, StandardCharsets.UTF_8)) {
                // Everything from '#' on is removed; for example "app/src/Foo.java  # slow"
                // becomes "app/src/Foo.java".
                String l = line.replaceAll("#.*", "").trim();
                if (!l.isEmpty()) {
                    // Listed paths are resolved against the project and normalized, so they match
                    // the walked files, which come from normalized absolute roots.
                    skip.add(project.resolve(l).toAbsolutePath().normalize());
                }
            }
        }
        Set<Path> wanted = new HashSet<>();
        int copied = 0;
        for (String r : roots) {
            Path root = Paths.get(r).toAbsolutePath().normalize();
            if (!Files.isDirectory(root)) {
                continue;
            }
            List<Path> files;
            try (Stream<Path> s = Files.walk(root)) {
                // Files whose names end in .java or .kt; anything else under the roots is neither
                // copied nor kept in out.
                files = s.filter(f -> Files.isRegularFile(f) && f.toString().matches(".*\\.(java|kt)$"))
                        .collect(java.util.stream.Collectors.toList());
            }
            for (Path f : files) {
                if (skip.contains(f)) {
                    continue;
                }
                Path rel = root.relativize(f);
                Path dest = out.resolve(rel.toString());
                // Two roots holding the same relative path stop the build, so neither copy
                // silently replaces the other.
                if (!wanted.add(dest)) {
                    throw new IOException("two sources for " + rel);
                }
                // A copy with the same size and modification time is left untouched.
                // COPY_ATTRIBUTES below keeps the source's time on the copy, which is what lets
                // this check match on the next run.
                if (Files.isRegularFile(dest) && Files.size(dest) == Files.size(f)
                        && Files.getLastModifiedTime(dest).equals(Files.getLastModifiedTime(f))) {
                    continue;
                }
                Files.createDirectories(dest.getParent());
                Files.copy(f, dest, java.nio.file.StandardCopyOption.REPLACE_EXISTING,
                        java.nio.file.StandardCopyOption.COPY_ATTRIBUTES);
                copied++;
            }
        }
        // Every regular file in out that this run did not produce is deleted, including files
        // removed from the roots or newly listed as not compiled; empty folders stay.
        if (Files.isDirectory(out)) {
            try (Stream<Path> s = Files.walk(out)) {
                for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                    if (!wanted.contains(f)) {
                        Files.delete(f);
                    }
                }
            }
        }
        System.out.println("[AndroidPrep] sources: " + wanted.size() + " compiled (" + copied + " copied), "
                + skip.size() + " left out by " + notCompiled.getFileName());
    }

    /** Writes R.java for each library package: the names from the AAR's R.txt, the values from the app's R.txt. */
    static void writeLeanR(Path gen, Path appRtxt, Map<String, List<Path>> leanR) throws IOException {
        // Splitting into at most four parts keeps an array value whole: a line "int id title
        // VALUE" gives the key "id title" and the value "int VALUE", and for "int[] styleable"
        // lines the whole brace list stays in the fourth part.
        Map<String, String> app = new HashMap<>(); // "type name" -> "int 0x7f.." or "int[] { .. }"
        for (String line : Files.readAllLines(appRtxt, StandardCharsets.UTF_8)) {
            String[] t = line.trim().split(" ", 4);
            // Lines with fewer than four parts are not recorded.
            if (t.length == 4) {
                app.put(t[1] + " " + t[2], t[0] + " " + t[3]);
            }
        }
        for (Map.Entry<String, List<Path>> e : leanR.entrySet()) {
            // Nested classes come out sorted by type name. Each set keeps first-seen order and
            // drops the same declaration repeated when several R.txt files share one package.
            Map<String, LinkedHashSet<String>> byType = new java.util.TreeMap<>();
            int missing = 0;
            for (Path rtxt : e.getValue()) {
                for (String line : Files.readAllLines(rtxt, StandardCharsets.UTF_8)) {
                    String[] t = line.trim().split(" ", 4);
                    // Only the type and name are taken from the library's R.txt; its values are
                    // ignored in favour of the app's, so library code uses the ids that the apk
                    // holds.
                    if (t.length < 3) {
                        continue;
                    }
                    String v = app.get(t[1] + " " + t[2]);
                    // A symbol missing from the app's R.txt is counted and left out, and the count
                    // is reported below.
                    if (v == null) {
                        missing++;
                        continue;
                    }
                    // The stored value keeps its type prefix, "int[] " of six characters or "int "
                    // of four, and the substring removes it; "int[] { ... }" for name Foo becomes
                    // "public static final int[] Foo = { ... };".
                    String decl = v.startsWith("int[] ")
                            ? "public static final int[] " + t[2] + " = " + v.substring(6).trim() + ";"
                            : "public static final int " + t[2] + " = " + v.substring(4).trim() + ";";
                    byType.computeIfAbsent(t[1], x -> new LinkedHashSet<>()).add(decl);
                }
            }
            StringBuilder sb = new StringBuilder("/* Generated by tools/AndroidPrep.java from the AAR's R.txt with the app's ids. */\n");
            sb.append("package ").append(e.getKey()).append(";\n\npublic final class R {\n    private R() {}\n");
            for (Map.Entry<String, LinkedHashSet<String>> t : byType.entrySet()) {
                sb.append("    public static final class ").append(t.getKey()).append(" {\n        private ")
                        .append(t.getKey()).append("() {}\n");
                for (String d : t.getValue()) {
                    sb.append("        ").append(d).append('\n');
                }
                sb.append("    }\n");
            }
            sb.append("}\n");
            // The package maps to folders under gen, for example a.b.c to gen/a/b/c/R.java.
            Path out = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.write(out, sb.toString().getBytes(StandardCharsets.UTF_8));
            if (missing > 0) {
                System.out.println("[AndroidPrep] " + e.getKey() + ".R: " + missing + " symbol(s) of its R.txt not in the app's R.txt, left out");
            }
        }
    }

    static List<String> split(String s, String sep) {
        List<String> out = new ArrayList<>();
        // A null string, or one still holding an unresolved ${...} property, gives an empty list;
        // sep is used as a regular expression, and blank parts are dropped while the others are
        // trimmed.
        if (s == null || s.contains("${")) {
            return out;
        }
        for (String p : s.split(sep)) {
            if (!p.isBlank()) {
                out.add(p.trim());
            }
        }
        return out;
    }

    static List<Path> paths(String s) {
        List<Path> out = new ArrayList<>();
        // The platform path separator (":" on Unix, ";" on Windows) matches how build-classpath
        // joins the AAR paths.
        for (String p : split(s, java.io.File.pathSeparator)) {
            out.add(Paths.get(p));
        }
        return out;
    }

    /** Unzips an AAR into base/<artifact-version>/, skipped when the stamp says it is already there. */
    static Path explode(Path aar, Path base, Set<String> used, boolean fixRes) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        // Names are given out in AAR order, so the same list maps to the same folders on every
        // run.
        while (!used.add(name)) {
            name = name + "_";
        }
        Path dir = base.resolve(name);
        Path stamp = dir.resolve(".aar-stamp");
        // The stamp text records the archive's absolute path, size and modification time and the
        // fix-up flag, so a change to any of them forces a fresh unzip.
        String id = aar.toAbsolutePath() + " " + Files.size(aar) + " " + Files.getLastModifiedTime(aar).toMillis()
                + " fix=" + fixRes + " v2";
        // On a match the folder is reused as it is, with no unzip and no fix-ups, since those were
        // applied when the stamp was written.
        if (Files.exists(stamp) && new String(Files.readAllBytes(stamp), StandardCharsets.UTF_8).equals(id)) {
            return dir;
        }
        // The old folder is cleared so that files from earlier contents of the archive do not
        // remain.
        deleteTree(dir);
        unzip(aar, dir, n -> true);
        if (fixRes) {
            fixValues(dir.resolve("res"), aar.getFileName().toString());
        }
        // The stamp is written only after the unzip and fix-ups finish, so an interrupted run
        // repeats them.
        Files.write(stamp, id.getBytes(StandardCharsets.UTF_8));
        return dir;
    }

    /**
     * aapt2-isms in AAR res that aapt v1 rejects, rewritten to equivalent aapt v1 syntax (no R field changes):
     * values: {@code <id name="x"/>} becomes {@code <item type="id" name="x"/>}, and a format on an android: attr
     * inside a declare-styleable ({@code <attr format="float" name="android:alpha"/>}) is dropped;
     * other XML (layouts...): a forward reference {@code "@id/x"} becomes {@code "@+id/x"}.
     */
    static void fixValues(Path res, String aarName) throws IOException {
        if (!Files.isDirectory(res)) {
            return;
        }
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(p -> Files.isRegularFile(p) && p.toString().endsWith(".xml"))
                    .collect(java.util.stream.Collectors.toList());
        }
        int changed = 0;
        for (Path f : files) {
            String x = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
            String y;
            // Folders named values or values-qualifier hold value files; all other res XML only
            // gets the id reference rewrite.
            if (f.getParent().getFileName().toString().startsWith("values")) {
                // The first two patterns cover the self-closing and the empty-pair form of an id,
                // and the last two drop the format whichever of the two attributes comes first.
                y = x.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"\\s*/>", "<attr name=\"$1\"/>")
                        .replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"\\s*/>", "<attr name=\"$1\"/>");
            } else {
                // A plain text replace over the whole file: "@+id/" declares the id when it does
                // not yet exist, which aapt v1 needs for a forward reference.
                y = x.replace("\"@id/", "\"@+id/");
            }
            // Only files whose text changed are rewritten, so the others keep their modification
            // times.
            if (!x.equals(y)) {
                Files.write(f, y.getBytes(StandardCharsets.UTF_8));
                changed++;
            }
        }
        if (changed > 0) {
            System.out.println("[AndroidPrep] aapt v1 fix-ups in " + changed + " res file(s) of " + aarName);
        }
    }

    /** classes.jar and libs/*.jar of an exploded AAR into a class directory. */
    static void copyJars(Path dir, Path classesDir) throws IOException {
        // classes.jar is unzipped first and then libs jars in sorted order, so a later jar
        // replaces an entry of the same name unless its size and time already match.
        List<Path> jars = new ArrayList<>();
        if (Files.isRegularFile(dir.resolve("classes.jar"))) {
            jars.add(dir.resolve("classes.jar"));
        }
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
            }
        }
        for (Path jar : jars) {
            // Drops the jar manifest, module-info classes and signature files directly under
            // META-INF; for example "META-INF/CERT.RSA" is skipped but "META-INF/x/y.RSA" is kept.
            unzip(jar, classesDir, n -> !n.equals("META-INF/MANIFEST.MF") && !n.endsWith("module-info.class")
                    && !n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)"));
        }
    }

    /**
     * Decides from an entry's name inside the zip whether unzip extracts it.
     */
    interface NameFilter {
        boolean accept(String name);
    }

    static void unzip(Path zip, Path dest, NameFilter filter) throws IOException {
        Path root = dest.toAbsolutePath().normalize();
        try (ZipFile zf = new ZipFile(zip.toFile())) {
            var en = zf.entries();
            while (en.hasMoreElements()) {
                ZipEntry e = en.nextElement();
                if (e.isDirectory() || !filter.accept(e.getName())) {
                    continue;
                }
                // An entry name such as "../x" normalizes to a path outside root and stops the
                // unzip.
                Path out = root.resolve(e.getName()).normalize();
                if (!out.startsWith(root)) {
                    throw new IOException("bad zip entry " + e.getName() + " in " + zip);
                }
                // ZipEntry.getTime returns -1 when the time is unknown; such entries are treated
                // as time 0 and their files keep the time they get on extraction.
                long time = e.getTime() > 0 ? e.getTime() : 0;
                // A file with the same size and modification time as the entry is kept; when the
                // entry's size is unknown (-1) this check cannot match and the file is written
                // again.
                if (Files.isRegularFile(out) && Files.size(out) == e.getSize()
                        && Files.getLastModifiedTime(out).toMillis() == time) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                try (InputStream in = zf.getInputStream(e)) {
                    Files.copy(in, out, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
                if (time > 0) {
                    // Giving the file the entry's time is what lets the check above skip it on the
                    // next run.
                    Files.setLastModifiedTime(out, FileTime.fromMillis(time));
                }
            }
        }
    }

    static String manifestPackage(Path manifest) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        // The manifest's package attribute has no namespace, so a plain getAttribute finds it; it
        // returns an empty string when the attribute is absent.
        return f.newDocumentBuilder().parse(manifest.toFile()).getDocumentElement().getAttribute("package");
    }

    static boolean hasFiles(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            return false;
        }
        // Walks the whole tree, so a file in any subfolder counts.
        try (Stream<Path> s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    static long newest(Path manifest, List<Path> dirs, String assets) throws IOException {
        // The manifest's own time is the starting maximum, so editing only the manifest also makes
        // aapt run again.
        long max = Files.getLastModifiedTime(manifest).toMillis();
        List<Path> all = new ArrayList<>(dirs);
        if (assets != null && Files.isDirectory(Paths.get(assets))) {
            all.add(Paths.get(assets));
        }
        for (Path d : all) {
            try (Stream<Path> s = Files.walk(d)) {
                // The walk yields each folder as well as each file, so a folder's time, which
                // changes when an entry is added or deleted, also counts.
                for (Path p : (Iterable<Path>) s::iterator) {
                    max = Math.max(max, Files.getLastModifiedTime(p).toMillis());
                }
            }
        }
        return max;
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> s = Files.walk(dir)) {
            // In reverse order a path sorts after its parent, so each file and subfolder is
            // deleted before the folder that holds it.
            for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) {
                Files.delete(p);
            }
        }
    }
}
