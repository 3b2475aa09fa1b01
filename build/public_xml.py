#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource in src/main/res pinned to the id
that the given R.java files (com.tf.particlethink.R, com.cc.common.R) give it, with the ids
that layouts make declared as <item type="id"> first."""
import os, re, sys
import xml.etree.ElementTree as ET

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
RES = os.path.join(ROOT, 'src/main/res')
OUT = os.path.join(RES, 'values/public.xml')
R_FILES = ['src/main/java/com/tf/particlethink/R.java', 'src/main/java/com/cc/common/R.java']

ids = {}
for f in R_FILES:
    kind = None
    for line in open(os.path.join(ROOT, f), encoding='utf-8'):
        m = re.search(r'static final class (\w+)', line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r'public static int (\w+) = (\d+);', line)
        if m and kind != 'styleable':
            ids.setdefault((kind, m.group(1)), int(m.group(2)))

found = set()
layout_ids = set()
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'array': 'array',
              'string-array': 'array', 'integer-array': 'array', 'integer': 'integer', 'bool': 'bool',
              'attr': 'attr', 'plurals': 'plurals'}
for d in sorted(os.listdir(RES)):
    kind = d.split('-')[0]
    for name in sorted(os.listdir(os.path.join(RES, d))):
        path = os.path.join(RES, d, name)
        if kind == 'values':
            if name == 'public.xml':
                continue
            for el in ET.parse(path).getroot():
                t = 'id' if el.tag == 'item' and el.get('type') == 'id' else VALUE_TAGS.get(el.tag, el.get('type'))
                if t and el.get('name'):
                    found.add((t, el.get('name')))
                if el.tag == 'declare-styleable':
                    found.update(('attr', a.get('name')) for a in el if a.tag == 'attr' and ':' not in a.get('name'))
        else:
            found.add((kind, name.split('.')[0]))
            if name.endswith('.xml'):
                text = open(path, encoding='utf-8').read()
                layout_ids.update(re.findall(r'@\+id/(\w+)', text))

# aapt 1 reads public.xml before the layouts, so ids made with @+id are declared here too
lines = [f'    <item type="id" name="{i}" />' for i in sorted(layout_ids - {n for k, n in found if k == 'id'})]
found.update(('id', i) for i in layout_ids)
for kind, name in sorted(found):
    value = ids.get((kind, name.replace('.', '_')))
    if value is None:
        print(f'public_xml: {kind}/{name} has no id in the given R.java', file=sys.stderr)
        continue
    lines.append(f'    <public type="{kind}" name="{name}" id="0x{value:08x}" />')
text = '<?xml version="1.0" encoding="utf-8"?>\n<!-- written by build/public_xml.py -->\n<resources>\n' + '\n'.join(lines) + '\n</resources>\n'
if not os.path.exists(OUT) or open(OUT, encoding='utf-8').read() != text:
    os.makedirs(os.path.dirname(OUT), exist_ok=True)
    open(OUT, 'w', encoding='utf-8').write(text)
