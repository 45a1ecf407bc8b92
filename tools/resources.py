#!/usr/bin/env python3
"""Links the app's resources with the libraries' (the AARs listed in <build>/aar-dirs.txt) using
Debian's aapt, and writes:
  <build>/generated-sources/r/...   R.java for the app's package and for each library package
  <build>/resources.ap_              the binary resources (and assets) that Robolectric loads
  <build>/generated-test-resources/com/android/tools/test_config.properties  Robolectric's keys

aapt v1 rejects some of what newer libraries' res holds; each AAR's res is copied to
<build>/res-libs/ with these rewrites: <macro> definitions inlined where used; <id name=../>
written as <item type="id"../>; no format= on android: attrs inside a declare-styleable; a
<dimen> holding a percentage written as a fraction item; every @id/x that the libraries use
declared in one generated values file. Framework resources newer than framework-res.apk
(API 29) that the libraries use (android:lStar, @android:color/system_*) come from a small
package named android, built here with their API 35 ids read from android-all's android.R.

Usage: tools/resources.py <build dir>
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
APP_RES = os.path.join(ROOT, "src/main/res")
ASSETS = os.path.join(ROOT, "src/main/assets")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
ANDROID_ALL = os.path.expanduser(
    "~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar")


def run(cmd, **kw):
    r = subprocess.run(cmd, capture_output=True, text=True, **kw)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        raise SystemExit(f"failed: {' '.join(cmd[:3])} ... (exit {r.returncode})")
    return r.stdout


def aars(build):
    out = []
    for line in open(os.path.join(build, "aar-dirs.txt")):
        if "\t" in line:
            coord, path = line.rstrip("\n").split("\t")
            out.append((coord, path))
    return out


MACRO_DEF = re.compile(r'\s*<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
ID_DEF = re.compile(r'<id\s+name="')
STYLEABLE = re.compile(r'(<declare-styleable\b.*?</declare-styleable>)', re.S)
ANDROID_ATTR_FORMAT = re.compile(r'<attr\s+(?:format="[^"]*"\s+)?(name="android:[^"]+")(?:\s+format="[^"]*")?')
PERCENT_DIMEN = re.compile(r'<dimen\s+name="([^"]+)"\s*>\s*([0-9.]+%)\s*</dimen>')
ID_REF = re.compile(r'@id/([A-Za-z0-9_.]+)')


def copy_res(src, dst, ids):
    """Copies one AAR's res with the rewrites that aapt v1 needs; collects @id/ references."""
    macros = {}
    files = [f for f in glob.glob(os.path.join(src, "**", "*"), recursive=True) if os.path.isfile(f)]
    for f in files:
        if f.endswith(".xml") and os.path.basename(os.path.dirname(f)).startswith("values"):
            for name, value in MACRO_DEF.findall(open(f, encoding="utf-8").read()):
                macros[name] = value.strip()
    for f in files:
        rel = os.path.relpath(f, src)
        target = os.path.join(dst, rel)
        os.makedirs(os.path.dirname(target), exist_ok=True)
        if not f.endswith(".xml"):
            shutil.copy2(f, target)
            continue
        text = open(f, encoding="utf-8").read()
        if os.path.basename(os.path.dirname(f)).startswith("values"):
            text = MACRO_DEF.sub("", text)
            text = ID_DEF.sub('<item type="id" name="', text)
            text = STYLEABLE.sub(lambda m: ANDROID_ATTR_FORMAT.sub(r"<attr \1", m.group(1)), text)
            text = PERCENT_DIMEN.sub(r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
        for name, value in macros.items():
            text = text.replace("@macro/" + name, value)
        ids.update(ID_REF.findall(text))
        open(target, "w", encoding="utf-8").write(text)


def framework_extras(build, res_dirs):
    """A resource package named android with the API 35 resources the libraries use that
    framework-res.apk (API 29) lacks."""
    used_colors, uses_lstar = set(), False
    for d in res_dirs:
        for f in glob.glob(os.path.join(d, "**", "*.xml"), recursive=True):
            t = open(f, encoding="utf-8").read()
            used_colors.update(re.findall(r'@android:color/(system_[a-z0-9_]+)', t))
            uses_lstar = uses_lstar or "android:lStar" in t
    if not used_colors and not uses_lstar:
        return None
    classes = os.path.join(build, "android-r")
    os.makedirs(classes, exist_ok=True)
    with zipfile.ZipFile(ANDROID_ALL) as z:
        for kind in ("attr", "color"):
            z.extract(f"android/R${kind}.class", classes)
    values = {}
    for kind in ("attr", "color"):
        out = run(["javap", "-constants", "-cp", classes, f"android.R${kind}"])
        for name, value in re.findall(r"public static final int (\w+) = (-?\d+);", out):
            values[(kind, name)] = int(value) & 0xffffffff
    pkg = os.path.join(build, "android-extras")
    shutil.rmtree(pkg, ignore_errors=True)
    os.makedirs(os.path.join(pkg, "res/values"))
    publics, defs = [], []
    if uses_lstar:
        defs.append('<attr name="lStar" format="float" />')
        publics.append(f'<public type="attr" name="lStar" id="0x{values[("attr", "lStar")]:08x}" />')
    for c in sorted(used_colors):
        defs.append(f'<color name="{c}">#ff000000</color>')
        publics.append(f'<public type="color" name="{c}" id="0x{values[("color", c)]:08x}" />')
    open(os.path.join(pkg, "res/values/values.xml"), "w").write(
        "<resources>\n" + "\n".join(defs + publics) + "\n</resources>\n")
    open(os.path.join(pkg, "AndroidManifest.xml"), "w").write(
        '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android" />\n')
    apk = os.path.join(build, "android-extras.apk")
    run(["aapt", "package", "-f", "-x", "-M", os.path.join(pkg, "AndroidManifest.xml"),
         "-S", os.path.join(pkg, "res"), "-I", FRAMEWORK, "-F", apk])
    return apk


def read_symbols(path):
    """R.txt: (type, name) -> (java type, value text)."""
    symbols = {}
    for line in open(path, encoding="utf-8"):
        parts = line.rstrip("\n").split(" ", 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3])
    return symbols


def write_r(gen, package, entries):
    lines = [f"package {package};", "", "public final class R {"]
    by_type = {}
    for (rtype, name), (jtype, value) in entries:
        by_type.setdefault(rtype, []).append((name, jtype, value))
    for rtype in sorted(by_type):
        lines.append(f"    public static final class {rtype} {{")
        for name, jtype, value in by_type[rtype]:
            if jtype == "int[]":
                lines.append(f"        public static final int[] {name} = {value};")
            else:
                lines.append(f"        public static final int {name} = {value};")
        lines.append("    }")
    lines.append("}")
    d = os.path.join(gen, *package.split("."))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, "R.java"), "w", encoding="utf-8").write("\n".join(lines) + "\n")


def stamp_of(paths):
    h = hashlib.sha1()
    for p in paths:
        for f in sorted(glob.glob(os.path.join(p, "**", "*"), recursive=True)) if os.path.isdir(p) else [p]:
            if os.path.isfile(f):
                st = os.stat(f)
                h.update(f"{f}:{st.st_size}:{st.st_mtime_ns}\n".encode())
    return h.hexdigest()


def main(build):
    build = os.path.abspath(build)
    libs = aars(build)
    gen = os.path.join(build, "generated-sources/r")
    apk = os.path.join(build, "resources.ap_")
    stamp_file = os.path.join(build, "resources.stamp")
    stamp = stamp_of([MANIFEST, APP_RES, ASSETS, os.path.join(build, "aar-dirs.txt"), __file__])
    if os.path.exists(stamp_file) and open(stamp_file).read() == stamp and os.path.exists(apk):
        print("resources: up to date")
        return
    lib_res, ids = [], set()
    for coord, path in libs:
        src = os.path.join(path, "res")
        if not os.path.isdir(src) or not os.listdir(src):
            continue
        dst = os.path.join(build, "res-libs", coord.replace(":", "_"))
        shutil.rmtree(dst, ignore_errors=True)
        copy_res(src, dst, ids)
        lib_res.append((coord, path, dst))
    # the app's own res and the material library override the rest
    lib_res.sort(key=lambda x: (not x[0].startswith("com.google.android.material:"), x[0]))
    ids_dir = os.path.join(build, "res-ids")
    os.makedirs(os.path.join(ids_dir, "values"), exist_ok=True)
    open(os.path.join(ids_dir, "values/ids.xml"), "w").write(
        "<resources>\n" + "".join(f'<item type="id" name="{i}" />\n' for i in sorted(ids)) + "</resources>\n")
    extras = framework_extras(build, [d for _, _, d in lib_res])
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    symbols_dir = os.path.join(build, "r-symbols")
    os.makedirs(symbols_dir, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
           "-M", MANIFEST, "-I", FRAMEWORK]
    if extras:
        cmd += ["-I", extras]
    cmd += ["-J", gen, "--output-text-symbols", symbols_dir, "-F", apk, "-S", APP_RES]
    for _, _, d in lib_res:
        cmd += ["-S", d]
    cmd += ["-S", ids_dir]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    run(cmd)
    symbols = read_symbols(os.path.join(symbols_dir, "R.txt"))
    done = set()
    for coord, path, _ in lib_res + [(c, p, None) for c, p in libs]:
        rtxt, manifest = os.path.join(path, "R.txt"), os.path.join(path, "AndroidManifest.xml")
        if not os.path.exists(rtxt) or not os.path.exists(manifest):
            continue
        m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
        if not m or m.group(1) in done:
            continue
        package = m.group(1)
        done.add(package)
        entries = []
        for key in read_symbols(rtxt):
            if key in symbols:
                entries.append((key, symbols[key]))
        if entries:
            write_r(gen, package, entries)
    config = os.path.join(build, "generated-test-resources/com/android/tools")
    os.makedirs(config, exist_ok=True)
    open(os.path.join(config, "test_config.properties"), "w").write(
        f"android_merged_manifest={MANIFEST}\n"
        f"android_resource_apk={apk}\n"
        "android_custom_package=com.telvivel.welvirix.android.release\n")
    open(stamp_file, "w").write(stamp)
    print(f"resources: linked the app's res with {len(lib_res)} libraries' res; R for {len(done) + 1} packages")


if __name__ == "__main__":
    main(sys.argv[1])
