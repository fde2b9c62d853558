#!/usr/bin/env python3
"""Build tool: writes the view properties that kotlinx.android.synthetic imports name, from src/main/res/layout*.

For every layout L: package kotlinx.android.synthetic.main.L holds Activity, Fragment and Dialog properties and
kotlinx.android.synthetic.main.L.view holds View properties, one per id, typed by the layout's view class
(views of <include>d layouts included), as the Kotlin Android Extensions compiler plugin made them.
usage: synthetic.py <res dir> <out dir> <R package>
"""
import os, re, sys
import xml.etree.ElementTree as ET

A = '{http://schemas.android.com/apk/res/android}'
KEYWORDS = {'as', 'break', 'class', 'continue', 'do', 'else', 'false', 'for', 'fun', 'if', 'in', 'interface', 'is',
            'null', 'object', 'package', 'return', 'super', 'this', 'throw', 'true', 'try', 'typealias', 'val', 'var',
            'when', 'while'}
# view classes with type parameters, typed with a star projection as Kotlin needs
GENERIC_VIEWS = {'com.sunfusheng.marqueeview.MarqueeView'}
VIEW_PKG = {'View': 'android.view', 'ViewStub': 'android.view', 'SurfaceView': 'android.view',
            'TextureView': 'android.view', 'WebView': 'android.webkit'}


def view_class(el):
    tag = el.tag
    if tag == 'view':
        tag = el.get('class', 'View')
    if '.' in tag:
        return tag + '<*>' if tag in GENERIC_VIEWS else tag
    return VIEW_PKG.get(tag, 'android.widget') + '.' + tag


def collect(res, layouts, name, seen):
    ids = {}
    path = layouts.get(name)
    if not path or name in seen:
        return ids
    seen = seen | {name}
    try:
        root = ET.parse(path).getroot()
    except ET.ParseError:
        return ids
    for el in root.iter():
        if el.tag in ('fragment', 'requestFocus', 'merge'):
            continue
        vid = el.get(A + 'id', '')
        m = re.match(r'@\+?id/(\w+)$', vid)
        if el.tag == 'include':
            inc = re.sub(r'^@layout/', '', el.get('layout', ''))
            sub = collect(res, layouts, inc, seen)
            if m and sub.get('__root__'):
                ids.setdefault(m.group(1), sub['__root__'])
            for k, v in sub.items():
                if k != '__root__':
                    ids.setdefault(k, v)
            continue
        if el is root:
            ids['__root__'] = view_class(el)
        if m:
            ids.setdefault(m.group(1), view_class(el))
    return ids


def main():
    res, out, rpkg = sys.argv[1:4]
    layouts = {}
    for d in sorted(os.listdir(res)) if os.path.isdir(res) else []:
        if d.startswith('layout'):
            for f in sorted(os.listdir(os.path.join(res, d))):
                if f.endswith('.xml'):
                    layouts.setdefault(f[:-4], os.path.join(res, d, f))
    for name in sorted(layouts):
        ids = {k: v for k, v in collect(res, layouts, name, frozenset()).items() if k != '__root__'}
        for sub, receivers, lookup in (
                ('', ('android.app.Activity', 'android.app.Dialog'), 'findViewById(R.id.%s)'),
                ('', ('androidx.fragment.app.Fragment',), 'view?.findViewById(R.id.%s)'),
                ('.view', ('android.view.View',), 'findViewById(R.id.%s)')):
            pkg = 'kotlinx.android.synthetic.main.' + name + sub
            d = os.path.join(out, *pkg.split('.'))
            os.makedirs(d, exist_ok=True)
            f = os.path.join(d, 'Views.kt' if 'Fragment' not in receivers[0] else 'FragmentViews.kt')
            lines = ['@file:Suppress("UNCHECKED_CAST", "EXTENSION_SHADOWED_BY_MEMBER", "unused")',
                     'package ' + pkg, '', 'import %s.R' % rpkg, '',
                     'private fun <T> found(view: Any?): T = view as T', '']
            for vid in sorted(ids):
                prop = '`%s`' % vid if vid in KEYWORDS else vid
                for r in receivers:
                    lines.append('val %s.%s: %s get() = found(%s)' % (r, prop, ids[vid], lookup % vid))
            with open(f, 'w') as fh:
                fh.write('\n'.join(lines) + '\n')


if __name__ == '__main__':
    main()
