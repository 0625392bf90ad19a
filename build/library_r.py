"""Writes a library's R class (from its aar's R.txt) whose fields point at the app's R, as an Android build does.
Usage: library_r.py R.txt package out-dir
"""
import os
import sys

r_txt, package, out_dir = sys.argv[1:4]
kinds = {}
for line in open(r_txt, encoding="utf-8"):
    java_type, kind, name = line.split()[:3]
    kinds.setdefault(kind, []).append("        public static final %s %s = cn.melbemex.smartkey.R.%s.%s;" % (java_type, name, kind, name))
folder = os.path.join(out_dir, *package.split("."))
os.makedirs(folder, exist_ok=True)
with open(os.path.join(folder, "R.java"), "w", encoding="utf-8") as f:
    f.write("package %s;\n\npublic final class R {\n" % package)
    for kind, fields in sorted(kinds.items()):
        f.write("    public static final class %s {\n%s\n    }\n" % (kind, "\n".join(fields)))
    f.write("}\n")
