#!/usr/bin/env python3
"""Rewrites an exploded AAR's res/ so that aapt v1 (Debian 10.0.0+r36) can link it.

  1. <id name="x"/>  (aapt2 short form)                            -> <item type="id" name="x"/>
  2. <attr name="android:foo" format="..."/> in declare-styleable  -> format dropped (aapt1: "already defined")
  3. every @+id/x used anywhere is declared up front in values/aapt1_declared_ids.xml
     (aapt2 allows @id/x before the @+id/x that declares it; aapt1 does not)
Usage: aapt1_sanitize.py RESDIR
"""
import os, re, sys

res = sys.argv[1]
ids = set()
for root, _, names in os.walk(res):
    for n in names:
        if not n.endswith('.xml'):
            continue
        f = os.path.join(root, n)
        with open(f, encoding='utf-8') as fh:
            t = fh.read()
        if os.path.basename(root).startswith('values'):
            t = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
            t = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', t)
            t = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', t)
            t = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"', r'<attr name="\1"', t)
            with open(f, 'w', encoding='utf-8') as fh:
                fh.write(t)
        ids.update(re.findall(r'@\+id/([A-Za-z0-9_.]+)', t))

if ids:
    os.makedirs(os.path.join(res, 'values'), exist_ok=True)
    with open(os.path.join(res, 'values', 'aapt1_declared_ids.xml'), 'w') as fh:
        fh.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for i in sorted(ids):
            fh.write('  <item type="id" name="%s"/>\n' % i)
        fh.write('</resources>\n')
