/*
 * Prepares Android library dependencies and resources so a plain Maven build and unit tests can
 * use them. main runs a fixed sequence: it returns early when the fingerprint stamp still matches,
 * unpacks each AAR and extracts its classes (collecting R references and rewriting Support Library
 * names), copies and rewrites the AAR res dirs in prepareResources, runs aapt package, strips
 * comments from the generated R files, and then writes the test config and the stamp. The static
 * fields base, build and frameworkRes are set first thing in main and are read by the helpers, so
 * no helper may run before that. The stamp is written last, so a run that fails part way leaves no
 * stamp and the next run redoes everything.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by exec-maven-plugin in generate-sources (java single-file source launch, no compile step).
 *
 *   java build-tools/AndroidBuild.java BASEDIR BUILDDIR FRAMEWORK_RES_APK
 *
 * 1. Unpacks every AAR in BUILDDIR/aars/main (copied there by maven-dependency-plugin): the classes of
 *    classes.jar and libs/*.jar go into BUILDDIR/classes; test-scope AARs (BUILDDIR/aars/test, e.g.
 *    androidx.test:monitor) go into BUILDDIR/test-classes. Support Library names in class files (bga-banner)
 *    are rewritten to their androidx names (jetify).
 * 2. Copies each AAR's res/ to BUILDDIR/aar-res/NAME and rewrites what Debian's aapt (v1, framework API 29)
 *    cannot read: see prepareResources, fixValues and dropNewerConfigs.
 * 3. Runs aapt package: app res first, then the AAR res dirs (overlays, --auto-add-overlay); writes R.java
 *    for the app package and, with --extra-packages, for every AAR package that has an R.txt, into
 *    BUILDDIR/generated-sources/r; the binary resources go to BUILDDIR/resources.ap_.
 * 4. Writes BUILDDIR/test-classes/com/android/tools/test_config.properties, the file Robolectric reads
 *    (android_merged_manifest, android_resource_apk, android_custom_package).
 */
public class AndroidBuild {
    /**
     * Project root and build directory, both absolute; set once at the start of main and used by
     * the helpers to build paths.
     */
    static Path base, build;
    /**
     * Framework resource APK path, passed to aapt with -I, dumped for its attr names and included
     * in the input fingerprint.
     */
    static String frameworkRes;

    public static void main(String[] a) throws Exception {
        base = Paths.get(a[0]).toAbsolutePath();
        build = Paths.get(a[1]).toAbsolutePath();
        frameworkRes = a[2];
        // Prerequisites are checked before any file is touched; exit code 2 marks a missing setup,
        // while an aapt failure exits with 1.
        if (!Files.exists(Paths.get(frameworkRes)) || !onPath("aapt")) {
            System.err.println("[android] needs Debian's aapt and " + frameworkRes
                    + ": apt-get update && apt-get install -y aapt android-framework-res");
            System.exit(2);
        }
        long t0 = System.currentTimeMillis();
        Path classes = build.resolve("classes"), testClasses = build.resolve("test-classes");
        List<Path> mainAars = listAars(build.resolve("aars/main"));
        List<Path> testAars = listAars(build.resolve("aars/test"));
        // up-to-date check: same inputs (names, sizes, times) and outputs still there -> nothing to do
        Path stamp = build.resolve("android-build.stamp");
        // The fingerprint covers the AAR files, app res, assets, the build-tools sources, the
        // manifest and the framework APK, so editing this script also forces a rebuild.
        String inputs = inputsFingerprint(mainAars, testAars);
        Path apk = build.resolve("resources.ap_");
        Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
        Path gen = build.resolve("generated-sources/r");
        // All four outputs must exist besides a matching stamp, so deleting only
        // generated-sources, for example, makes the next run rebuild.
        if (Files.exists(stamp) && Files.exists(apk) && Files.exists(cfg)
                && Files.exists(gen) && read(stamp).equals(inputs)) {
            System.out.println("[android] up to date");
            return;
        }
        // The stamp is removed before any work, so an interrupted or failed run is never taken as
        // up to date.
        Files.deleteIfExists(stamp);
        Path unpacked = build.resolve("aar");
        Path fixedRes = build.resolve("aar-res");
        // The copies in aar-res are rewritten in place by prepareResources, so they are cleared to
        // keep rewritten leftovers of an earlier run out; each AAR's unpack dir is cleared by
        // unzip instead.
        deleteTree(fixedRes);
        List<Path> resDirs = new ArrayList<>();
        // Insertion-ordered, so the --extra-packages list follows the sorted AAR order and a
        // package named by several AARs appears once.
        LinkedHashSet<String> packages = new LinkedHashSet<>();
        Set<String> rRefs = new HashSet<>();   // packages whose R some AAR class reads (".../R$...")
        for (Path aar : mainAars) {
            Path dir = unpacked.resolve(stripExt(aar));
            unzip(aar, dir);
            extractClasses(dir, classes, rRefs);
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            Path rtxt = dir.resolve("R.txt");
            // A package gets an R class only when the AAR ships a non-empty R.txt and its manifest
            // declares a package; a missing manifest yields null and is skipped.
            if (pkg != null && Files.exists(rtxt) && Files.size(rtxt) > 0) packages.add(pkg);
            Path res = dir.resolve("res");
            // Only res trees holding at least one regular file are copied and passed to aapt with
            // -S.
            if (Files.isDirectory(res) && hasFiles(res)) {
                Path dst = fixedRes.resolve(stripExt(aar));
                copyTree(res, dst);
                resDirs.add(dst);
            }
        }
        for (Path aar : testAars) {
            Path dir = unpacked.resolve(stripExt(aar));
            unzip(aar, dir);
            // Test AAR classes go to a throwaway reference set, so they never add R packages, and
            // their resources are not packaged.
            extractClasses(dir, testClasses, new HashSet<>());
        }
        // Runs only after every main AAR is copied, because a macro defined in one AAR can be used
        // in another and the collected macros cover all of them.
        prepareResources(resDirs);

        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        String appPkg = manifestPackage(manifest);
        // The app's own R is always generated from the manifest, so its package must not appear
        // again in --extra-packages.
        packages.remove(appPkg);
        // R classes are only needed for the packages the AAR code actually refers to (saves javac time)
        // (refs are raw constant-pool text: "Landroidx/core" in descriptors, or a length byte in front)
        packages.removeIf(pkg -> rRefs.stream().noneMatch(r -> r.endsWith(pkg)
                && (r.length() - pkg.length() <= 1 || r.charAt(r.length() - pkg.length() - 1) == '.')));
        // The output dir is recreated so R files of packages no longer listed do not linger and
        // get compiled.
        deleteTree(gen);
        Files.createDirectories(gen);
        // -f forces overwriting, -m creates package directories under the -J output, and
        // --no-version-vectors stops aapt from generating versioned copies of vector drawables.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", frameworkRes));
        Path appRes = base.resolve("src/main/res");
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.addAll(List.of("-J", gen.toString(), "-F", apk.toString()));
        // Packages are joined with ':' for --extra-packages; the flag is left out when no AAR
        // package remains.
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        // The exact command line is saved so a failed package step can be rerun by hand.
        Files.writeString(build.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Output, with stderr merged in, is read to the end before waitFor, so aapt cannot stall
        // on a full pipe.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        if (rc != 0) {
            System.err.println(out);
            System.err.println("aapt failed (" + rc + "); command in " + build.resolve("aapt-command.txt"));
            System.exit(1);
        }
        // Runs after aapt, so every generated R.java is stripped, those of the extra packages
        // included.
        stripComments(gen);
        Files.createDirectories(cfg.getParent());
        // Absolute paths are written, which ties the test config to this build directory.
        Files.writeString(cfg, "android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=" + appPkg + "\n");
        // The stamp stores the fingerprint taken before the build, so inputs changed during the
        // run cause another build next time.
        Files.writeString(stamp, inputs);
        // The package count adds one for the app package itself.
        System.out.println("[android] " + mainAars.size() + " AARs (" + testAars.size() + " test), "
                + resDirs.size() + " res dirs, R for " + (packages.size() + 1) + " packages, "
                + (System.currentTimeMillis() - t0) + " ms");
    }

    // ---------------------------------------------------------------- resources for aapt v1
    static void prepareResources(List<Path> resDirs) throws IOException {
        // Works in two passes over every XML of all copied res dirs: the first collects <macro>
        // definitions from values files, the second rewrites each file in place. The framework
        // attr set decides which android: attributes survive.
        Set<String> fwAttrs = frameworkAttrs();
        Map<String, String> macros = new HashMap<>();
        List<Path> xmls = new ArrayList<>();
        for (Path res : resDirs) {
            // Newer-API config dirs are deleted before the walk, so their XMLs are never
            // collected.
            dropNewerConfigs(res);
            try (Stream<Path> s = Files.walk(res)) {
                s.filter(f -> f.toString().endsWith(".xml")).forEach(xmls::add);
            }
        }
        // Matches a whole single-line macro definition including its leading whitespace, so
        // removing it leaves no blank line; a macro whose body contains a tag does not match.
        Pattern macro = Pattern.compile("\\s*<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path f : xmls) {
            if (!isValues(f)) continue;
            Matcher m = macro.matcher(read(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        // Names already declared as private android_ attrs, shared across all files and res dirs.
        Set<String> styleableAttrsDefined = new HashSet<>();
        // Sorted names of the dropped attrs, reported once at the end.
        Set<String> dropped = new TreeSet<>();
        for (Path f : xmls) {
            String t = read(f), t0 = t;
            // Applies to every XML, not only values files: macro tags are removed and each @macro/
            // reference is replaced by the collected body, while unknown names stay as written.
            // E.g. with <macro name="m">@string/x</macro>, android:text="@macro/m" becomes
            // android:text="@string/x".
            if (!macros.isEmpty()) {
                t = macro.matcher(t).replaceAll("");
                t = replaceAll(t, Pattern.compile("@macro/([\\w.]+)"), m -> macros.getOrDefault(m.group(1), m.group(0)));
            }
            if (isValues(f)) {
                t = fixValues(t);
                // a framework attr newer than API 29 inside <declare-styleable>: keep the R.styleable field
                // (library code reads Foo_android_X) by declaring a private attr named android_X instead
                t = replaceAll(t, Pattern.compile("<attr name=\"android:(\\w+)\"\\s*/>"), m -> {
                    if (fwAttrs.contains(m.group(1))) return m.group(0);
                    dropped.add(m.group(1));
                    // Only the first occurrence across all files declares the attr with a broad
                    // format, and later ones just reference it, so it is defined once.
                    return styleableAttrsDefined.add(m.group(1))
                            ? "<attr name=\"android_" + m.group(1) + "\" format=\"float|integer|reference|color|dimension|boolean|string\"/>"
                            : "<attr name=\"android_" + m.group(1) + "\"/>";
                });
                // Style items that set a framework attr missing from the set are removed with
                // their value and leading whitespace; items whose value contains a tag do not
                // match and stay.
                t = replaceAll(t, Pattern.compile("\\s*<item name=\"android:(\\w+)\"[^>]*>[^<]*</item>"), m -> {
                    if (fwAttrs.contains(m.group(1))) return m.group(0);
                    dropped.add(m.group(1));
                    return "";
                });
            } else {
                // Turns each @id/ reference in a layout into @+id/, which also declares the id, so
                // a layout may name an id that no scanned file defines.
                if (isLayout(f)) t = t.replace("\"@id/", "\"@+id/");
                // Any android: attribute not in the framework set is removed together with its
                // value and the whitespace before it, e.g. android:foo="1" disappears while
                // android:text stays.
                t = replaceAll(t, Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\""), m -> {
                    if (fwAttrs.contains(m.group(1))) return m.group(0);
                    dropped.add(m.group(1));
                    return "";
                });
            }
            // Files are written back only when a rewrite changed them.
            if (!t.equals(t0)) Files.writeString(f, t);
        }
        if (!dropped.isEmpty())
            System.out.println("[android] macros expanded: " + macros.size() + "; android attrs newer than the framework dropped: " + dropped);
    }

    /**
     * Plain text rewrites applied in order; they match only the exact attribute order and quoting
     * shown, so other spellings pass through unchanged. E.g. <id name="x"/> becomes <item
     * type="id" name="x"/>, and <dimen name="w">30%</dimen> becomes <item name="w" type="dimen"
     * format="fraction">30%</item>.
     */
    static String fixValues(String t) {
        // aapt2-only short form <id name="x"/>
        t = t.replaceAll("<id name=", "<item type=\"id\" name=").replace("</id>", "</item>");
        // re-declaring a framework attr's format inside <declare-styleable> ("already defined" in aapt v1)
        t = t.replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:");
        // Covers the name-first order; together with the previous rewrite, a framework attr loses
        // its format in either attribute order.
        t = t.replaceAll("<attr name=\"(android:[^\"]*)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
        // <dimen>30%</dimen> ("Fraction types not allowed")
        t = t.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%p?)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        return t;
    }

    /** res/values-v31 etc. refer to framework resources that API 29's framework-res.apk lacks */
    static void dropNewerConfigs(Path res) throws IOException {
        // Matches a -vNN qualifier followed by another qualifier or the end of the name:
        // values-v31 and values-night-v33 are deleted, while values-v29 and values-night stay.
        // Only the top-level dirs of res are checked.
        Pattern v = Pattern.compile("-v(\\d+)(-|$)");
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(res)) {
            for (Path sub : ds) {
                Matcher m = v.matcher(sub.getFileName().toString());
                if (m.find() && Integer.parseInt(m.group(1)) > 29) deleteTree(sub);
            }
        }
    }

    static Set<String> frameworkAttrs() throws IOException {
        // The list is cached in the build directory; once written, later runs read it instead of
        // dumping the APK again.
        Path cache = build.resolve("framework-attrs.txt");
        if (!Files.exists(cache)) {
            Process p = new ProcessBuilder("aapt", "dump", "resources", frameworkRes).redirectErrorStream(true).start();
            Set<String> s = new TreeSet<>();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
                // Takes attr names from the spec lines of aapt's resource dump, e.g. a line naming
                // android:attr/textSize yields textSize.
                Pattern pat = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/(\\w+)");
                for (String line; (line = r.readLine()) != null; ) {
                    Matcher m = pat.matcher(line);
                    if (m.find()) s.add(m.group(1));
                }
            }
            // Fewer than 1000 names is treated as a failed dump, so a partial list is never
            // cached.
            if (s.size() < 1000) throw new IOException("could not read attrs of " + frameworkRes);
            Files.write(cache, s);
        }
        // Returned as a HashSet for fast membership checks during the rewrites.
        return new HashSet<>(Files.readAllLines(cache));
    }

    static String inputsFingerprint(List<Path> mainAars, List<Path> testAars) throws IOException {
        // One line per file with path, size and modification time; files inside each dir are
        // sorted, so the same tree always gives the same text.
        StringBuilder sb = new StringBuilder();
        List<Path> files = new ArrayList<>(mainAars);
        files.addAll(testAars);
        for (String d : List.of("src/main/res", "src/main/assets", "build-tools"))
            if (Files.isDirectory(base.resolve(d))) try (Stream<Path> s = Files.walk(base.resolve(d))) {
                s.filter(Files::isRegularFile).sorted().forEach(files::add);
            }
        files.add(base.resolve("src/main/AndroidManifest.xml"));
        files.add(Paths.get(frameworkRes));
        for (Path f : files)
            sb.append(f).append(' ').append(Files.size(f)).append(' ').append(Files.getLastModifiedTime(f).toMillis()).append('\n');
        return sb.toString();
    }

    // ---------------------------------------------------------------- helpers
    static boolean onPath(String exe) {
        // Looks for an executable file with exactly this name in each PATH entry; no extension is
        // added.
        for (String d : System.getenv().getOrDefault("PATH", "").split(File.pathSeparator))
            if (Files.isExecutable(Paths.get(d, exe))) return true;
        return false;
    }

    /**
     * Decides by the parent directory name, so qualified dirs such as values-night or layout-land
     * count too.
     */
    static boolean isValues(Path f) { return f.getParent().getFileName().toString().startsWith("values"); }
    static boolean isLayout(Path f) { return f.getParent().getFileName().toString().startsWith("layout"); }

    /**
     * Works like Matcher.replaceAll with a function, but the returned text is quoted, so a $ or
     * backslash in it is inserted literally.
     */
    static String replaceAll(String t, Pattern p, java.util.function.Function<Matcher, String> f) {
        Matcher m = p.matcher(t);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(f.apply(m)));
        m.appendTail(sb);
        return sb.toString();
    }

    static String read(Path f) throws IOException { return Files.readString(f, StandardCharsets.UTF_8); }

    /**
     * AARs are sorted by path, which keeps the unpack order, the overlay order and the fingerprint
     * stable; a missing dir means no AARs.
     */
    static List<Path> listAars(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    /**
     * Cuts at the last dot, e.g. foo-1.2.aar gives foo-1.2; callers pass only .aar files, so a dot
     * is always present.
     */
    static String stripExt(Path f) { String n = f.getFileName().toString(); return n.substring(0, n.lastIndexOf('.')); }

    /**
     * Takes the first package="..." anywhere in the text, or null when the file or the attribute
     * is missing.
     */
    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(manifest));
        return m.find() ? m.group(1) : null;
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    /**
     * dst is cleared first so files dropped from a newer AAR do not remain; entries whose
     * normalized path falls outside dst are skipped.
     */
    static void unzip(Path zip, Path dst) throws IOException {
        deleteTree(dst);
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dst.resolve(e.getName()).normalize();
                if (!out.startsWith(dst)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** classes.jar and libs/*.jar of an unpacked AAR -> class files under dst (META-INF left out) */
    static final Pattern R_REF = Pattern.compile("([A-Za-z0-9_/$]+)/R\\$[a-z]");

    /**
     * Each class file's raw bytes are decoded as ISO-8859-1, which maps every byte to one char, so
     * constant-pool names can be searched as text without parsing. Any slash name followed by /R$
     * and a lowercase letter adds its dotted prefix, e.g. com/foo/R$string gives com.foo. Later
     * jars overwrite earlier ones for the same entry: classes.jar first, then libs in sorted
     * order.
     */
    static void extractClasses(Path aarDir, Path dst, Set<String> rRefs) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
        Path libs = aarDir.resolve("libs");
        if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) {
            s.filter(f -> f.toString().endsWith(".jar")).sorted().forEach(jars::add);
        }
        for (Path jar : jars) {
            try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    String n = e.getName();
                    // Directory entries, META-INF and module-info are skipped; directories come
                    // from each file's parent instead.
                    if (e.isDirectory() || n.startsWith("META-INF/") || n.equals("module-info.class")) continue;
                    Path out = dst.resolve(n).normalize();
                    if (!out.startsWith(dst)) continue;
                    Files.createDirectories(out.getParent());
                    byte[] b = in.readAllBytes();
                    if (n.endsWith(".class")) {
                        // The R scan reads this text decoded before jetify, so it sees the
                        // original names.
                        String text = new String(b, StandardCharsets.ISO_8859_1);
                        if (text.contains("android/support/")) b = jetify(b);
                        Matcher m = R_REF.matcher(text);
                        while (m.find()) rRefs.add(m.group(1).replace('/', '.'));
                    }
                    Files.write(out, b);
                }
            }
        }
    }

    /** bga-banner 2.1.7 is built on the Support Library: its constant-pool names are pointed at androidx */
    static final String[][] JETIFY = {
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter"},
            {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
            {"android/support/v4/view/VelocityTrackerCompat", "androidx/core/view/VelocityTrackerCompat"},
            {"android/support/annotation/", "androidx/annotation/"}};

    /**
     * Only CONSTANT_Utf8 entries of the constant pool are rewritten; every other entry is copied
     * byte for byte, and everything after the pool is copied unchanged. Replacements are plain
     * substring swaps in JETIFY order, so a name that starts with a mapped one, e.g. the
     * ViewPager$OnPageChangeListener inner class, is rewritten too. The output buffer gets extra
     * room because the new names are longer.
     */
    static byte[] jetify(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bo = new ByteArrayOutputStream(b.length + 256);
        DataOutputStream out = new DataOutputStream(bo);
        out.writeLong(in.readLong());   // magic, minor, major
        // The pool count is one more than the number of slots, so entries run from index 1 to
        // count-1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            if (tag == 1) {   // CONSTANT_Utf8 (modified UTF-8, as readUTF/writeUTF)
                // readUTF and writeUTF use the class file's 2-byte length prefix and modified
                // UTF-8, so a longer replacement gets a correct new length.
                String s = in.readUTF();
                for (String[] r : JETIFY) s = s.replace(r[0], r[1]);
                out.writeUTF(s);
                continue;
            }
            // Long and double entries take two pool indexes, so the loop index skips one extra.
            if (tag == 5 || tag == 6) i++;   // long/double take two slots
            // Payload sizes per tag: class, string, method type, module and package hold a 2-byte
            // index, a method handle takes 3 bytes, long and double take 8, and the remaining tags
            // take 4.
            out.write(in.readNBytes(switch (tag) { case 7, 8, 16, 19, 20 -> 2; case 15 -> 3; case 5, 6 -> 8; default -> 4; }));
        }
        // Fields, methods and attributes after the pool refer to entries by index only, so they
        // are copied unchanged.
        in.transferTo(out);
        return bo.toByteArray();
    }

    /** aapt's R.java carry huge javadoc comments (80+ MB for material); javac is faster without them */
    static void stripComments(Path gen) throws IOException {
        Pattern c = Pattern.compile("(?s)/\\*.*?\\*/\\s*");
        try (Stream<Path> s = Files.walk(gen)) {
            for (Path f : s.filter(x -> x.toString().endsWith(".java")).collect(Collectors.toList()))
                Files.writeString(f, c.matcher(read(f)).replaceAll(""));
        }
    }

    static void copyTree(Path src, Path dst) throws IOException {
        try (Stream<Path> s = Files.walk(src)) {
            // The walk lists a directory before its contents, so parent directories exist before
            // files are copied into them.
            for (Path f : (Iterable<Path>) s::iterator) {
                Path out = dst.resolve(src.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(out);
                else Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order sorts children before their parent, so each directory is already empty
            // when it is deleted; a missing path returns at once.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
