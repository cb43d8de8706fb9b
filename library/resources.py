"""Links the library's resources with its AARs' resources (aapt2, against Debian's framework-res.apk).

Writes OUT/resources.ap_ (the resource APK Robolectric loads), OUT/R.txt, the library's R.java and,
for each AAR package, an R.java holding that AAR's names with the linked ids (androidx.appcompat.R
and the like are read at run time).

Each further MANIFEST:APK[:ASSETS] links the same resources (and the assets) under that app manifest
into APK, since Robolectric reads the app's package (theme, meta-data) and assets from its resource APK.

Usage: python3 resources.py AAR_FOLDER RES MANIFEST OUT [MANIFEST:APK[:ASSETS] ...]
"""
import pathlib
import re
import subprocess
import sys

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"

aars, res, manifest, out = map(pathlib.Path, sys.argv[1:5])
gen, flat = out / "generated-sources" / "r", out / "flat"
flat.mkdir(parents=True, exist_ok=True)


def compiled(folder, name):
    archive = flat / (name + ".zip")
    subprocess.run(["aapt2", "compile", "--dir", str(folder), "-o", str(archive)], check=True)
    return ["-R", str(archive)]


deps = [d for d in sorted(aars.iterdir()) if (d / "res").is_dir()]
links = [arg for d in deps for arg in compiled(d / "res", d.name)] + compiled(res, "own")


def link(app_manifest, apk, *args):
    subprocess.run(["aapt2", "link", "-I", FRAMEWORK, "--manifest", str(app_manifest), "--auto-add-overlay",
                    "-o", str(apk)] + list(args) + links, check=True)


link(manifest, out / "resources.ap_", "--java", str(gen), "--non-final-ids",
     "--output-text-symbols", str(out / "R.txt"))
for extra in sys.argv[5:]:
    app_manifest, apk, *assets = extra.split(":")
    link(app_manifest, apk, *(["-A", assets[0]] if assets else []))

linked = {}
for line in (out / "R.txt").read_text().splitlines():
    kind, kind_type, name, value = line.split(" ", 3)
    linked[kind_type, name] = (kind, value)

own = re.search(r'package="([^"]+)"', manifest.read_text()).group(1)
packages = {}
for d in sorted(aars.iterdir()):
    symbols = d / "R.txt"
    if not symbols.is_file():
        continue
    package = re.search(r'package="([^"]+)"', (d / "AndroidManifest.xml").read_text()).group(1)
    if package == own:
        continue
    for line in symbols.read_text().splitlines():
        if line.strip():
            _, kind_type, name, _ = line.split(" ", 3)
            if (kind_type, name) in linked:
                packages.setdefault(package, {}).setdefault(kind_type, set()).add(name)

for package, kinds in packages.items():
    source = ["package %s;" % package, "public final class R {"]
    for kind_type, names in sorted(kinds.items()):
        source.append("  public static final class %s {" % kind_type)
        source += ["    public static %s %s = %s;" % (linked[kind_type, n][0], n, linked[kind_type, n][1])
                   for n in sorted(names)]
        source.append("  }")
    target = gen / package.replace(".", "/") / "R.java"
    target.parent.mkdir(parents=True, exist_ok=True)
    target.write_text("\n".join(source + ["}"]) + "\n")
