"""Writes a public.xml that pins aapt's ids to the ones in the given R.java.

Only resources that exist under res/ are listed, since aapt refuses a public name with no resource.
An id that only a layout declares gets an <item type="id"> too, since aapt reads public.xml first.
Usage: public_xml.py R.java out-file res-dir...
"""
import os
import re
import sys

r_java, out, res_dirs = sys.argv[1], sys.argv[2], sys.argv[3:]

ids = {}
kind = None
for line in open(r_java, encoding="utf-8"):
    m = re.search(r"static final class (\w+)", line)
    if m:
        kind = m.group(1)
        continue
    m = re.search(r"static final int (\w+) = (\d+);", line)
    if m and kind != "styleable":
        ids.setdefault(kind, {})[m.group(1)] = int(m.group(2))

found = {}
value_tags = re.compile(r'<(string|color|dimen|style|bool|integer|attr|item|string-array|array|integer-array|declare-styleable)\b([^>]*)>')
for res_dir, folder in sorted((r, f) for r in res_dirs for f in os.listdir(r)):
    kind = folder.split("-")[0]
    for name in os.listdir(os.path.join(res_dir, folder)):
        path = os.path.join(res_dir, folder, name)
        text = open(path, encoding="utf-8", errors="ignore").read() if name.endswith(".xml") else ""
        if kind != "values":
            found.setdefault(kind, set()).add(name.split(".")[0])
        for m in re.finditer(r'@\+id/(\w+)', text):
            found.setdefault("id", set()).add(m.group(1))
        if kind == "values":
            for m in value_tags.finditer(text):
                tag, attrs = m.groups()
                n = re.search(r'name="([^"]+)"', attrs)
                if not n or tag == "declare-styleable":
                    continue
                t = re.search(r'type="(\w+)"', attrs)
                tag = t.group(1) if tag == "item" and t else {"string-array": "array", "integer-array": "array"}.get(tag, tag)
                found.setdefault(tag, set()).add(n.group(1).replace(".", "_"))

os.makedirs(os.path.dirname(out), exist_ok=True)
with open(out, "w", encoding="utf-8") as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for kind in sorted(ids):
        for name, value in sorted(ids[kind].items(), key=lambda e: e[1]):
            if name in found.get(kind, ()):
                if kind == "id":
                    f.write('    <item type="id" name="%s" />\n' % name)
                f.write('    <public type="%s" name="%s" id="0x%08x" />\n' % (kind, name, value))
    f.write("</resources>\n")
