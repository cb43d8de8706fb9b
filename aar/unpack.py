"""Unpacks every AAR in a folder: classes.jar and libs/*.jar into a class folder, and res/, R.txt and
AndroidManifest.xml into the folder NAME beside NAME.aar (read by ../library/resources.py).

Usage: python3 unpack.py AAR_FOLDER CLASS_FOLDER
"""
import io
import pathlib
import sys
import zipfile

aars, classes = map(pathlib.Path, sys.argv[1:3])
for aar in sorted(aars.glob("*.aar")):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                zipfile.ZipFile(io.BytesIO(z.read(name))).extractall(classes)
            elif name.startswith("res/") or name in ("R.txt", "AndroidManifest.xml"):
                z.extract(name, aars / aar.stem)
