#!/usr/bin/env python3
"""Adds to src/main/res the resources that the news app's in-build sources name and the res folder
lacks: ids, strings, colours, dimens, arrays, styles, anims, placeholder art (one solid PNG each),
and layouts holding just the views that the code looks up. It only adds; what is there stays.
usage: gen-res.py FILE... (source paths under src/main/java; GEN_RES=city-app/src/main/res for the city app)"""
import os, re, sys, zlib, struct, hashlib
ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main')
RES = os.environ.get('GEN_RES') or os.path.join(ROOT, 'res'); SRC = os.path.join(ROOT, 'java')
WIDGETS = {'TextView','ImageView','Button','EditText','LinearLayout','RelativeLayout','FrameLayout','ScrollView',
 'HorizontalScrollView','ProgressBar','CheckBox','RadioButton','RadioGroup','Switch','SeekBar','ListView','GridView',
 'VideoView','ViewStub','ImageButton','Space','TableLayout','WebView','RatingBar','ToggleButton','CheckedTextView','Spinner','ViewFlipper','TextureView','SurfaceView'}
FULL = {'RecyclerView':'androidx.recyclerview.widget.RecyclerView','ViewPager':'androidx.viewpager.widget.ViewPager',
 'ViewPager2':'androidx.viewpager2.widget.ViewPager2','ConstraintLayout':'androidx.constraintlayout.widget.ConstraintLayout',
 'CardView':'androidx.cardview.widget.CardView','NestedScrollView':'androidx.core.widget.NestedScrollView',
 'SmartRefreshLayout':'com.scwang.smart.refresh.layout.SmartRefreshLayout','AppBarLayout':'com.google.android.material.appbar.AppBarLayout',
 'CoordinatorLayout':'androidx.coordinatorlayout.widget.CoordinatorLayout','TabLayout':'com.google.android.material.tabs.TabLayout',
 'AppCompatTextView':'androidx.appcompat.widget.AppCompatTextView','AppCompatImageView':'androidx.appcompat.widget.AppCompatImageView',
 'SwitchCompat':'androidx.appcompat.widget.SwitchCompat','Toolbar':'androidx.appcompat.widget.Toolbar',
 'CollapsingToolbarLayout':'com.google.android.material.appbar.CollapsingToolbarLayout','DrawerLayout':'androidx.drawerlayout.widget.DrawerLayout'}
if os.environ.get('GEN_RES'): FULL['ViewPager'] = 'android.support.v4.view.ViewPager'  # the city app: android.support
def vals(kind):
    p = os.path.join(RES, 'values', kind + '.xml')
    return open(p, encoding='utf-8').read() if os.path.exists(p) else ''
def existing(kind, tag):
    s = ''.join(open(os.path.join(RES, d, f), encoding='utf-8').read() for d in os.listdir(RES) if d.startswith('values')
                for f in os.listdir(os.path.join(RES, d)) if f.endswith('.xml'))
    return set(re.findall(r'<(?:%s|item type="%s")\s+name="([^"]+)"' % (tag, kind), s))
def add_values(fname, entries):
    if not entries: return
    p = os.path.join(RES, 'values', fname)
    s = open(p, encoding='utf-8').read() if os.path.exists(p) else '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n</resources>\n'
    s = s.replace('</resources>', ''.join('    %s\n' % e for e in entries) + '</resources>')
    open(p, 'w', encoding='utf-8').write(s)
def png(path, rgb, w=24, h=24):
    raw = b''.join(b'\x00' + bytes(rgb) * w for _ in range(h))
    ch = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    open(path, 'wb').write(b'\x89PNG\r\n\x1a\n' + ch(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0)) + ch(b'IDAT', zlib.compress(raw)) + ch(b'IEND', b''))
def color_of(name):
    h = hashlib.md5(name.encode()).digest(); return (60 + h[0] % 160, 60 + h[1] % 160, 60 + h[2] % 160)
def words(name): return name.replace('_', ' ')
refs = {k: set() for k in ('id','string','color','dimen','drawable','mipmap','layout','anim','array','style','bool','integer','raw')}
layout_ids = {}
for f in sys.argv[1:]:
    s = open(os.path.join(SRC, f), encoding='utf-8').read()
    for kind, name in re.findall(r'\bR\.(\w+)\.(\w+)', s):
        if kind in refs: refs[kind].add(name)
    lays = set(re.findall(r'R\.layout\.(\w+)', s))
    types = {}
    fields = dict((n, t) for t, n in re.findall(r'\b([A-Z]\w*)(?:<[^>]*>)?\s+(\w+)\s*[;=]', s))
    fields.update((n, t) for n, t in re.findall(r'\b(?:val|var)\s+(\w+)\s*:\s*([A-Z]\w*)', s))
    for m in re.finditer(r'(?:\((\w+)\)\s*)?(?:[\w.()]*\.)?findViewById(?:<(\w+)>)?\(\s*R\.id\.(\w+)\s*\)', s):
        t = m.group(1) or m.group(2)
        if not t:
            pre = s[max(0, m.start() - 80):m.start()]
            a = re.search(r'(\w+)\s*=\s*$', pre)
            if a: t = fields.get(a.group(1))
        types.setdefault(m.group(3), t or 'View')
    for i in re.findall(r'R\.id\.(\w+)', s): types.setdefault(i, 'View')
    imports = dict((i.rsplit('.', 1)[1], i) for i in re.findall(r'^import\s+([\w.]+);?', s, re.M))
    for l in lays: layout_ids.setdefault(l, {}).update({k: (v, imports) for k, v in types.items()})
have = existing('id', 'item'); add_values('ids.xml', ['<item type="id" name="%s"/>' % i for i in sorted(refs['id'] - have)])
have = existing('string', 'string'); add_values('strings.xml', ['<string name="%s">%s</string>' % (n, words(n)) for n in sorted(refs['string'] - have)])
have = existing('color', 'color'); add_values('colors.xml', ['<color name="%s">#%02X%02X%02X</color>' % ((n,) + color_of(n)) for n in sorted(refs['color'] - have)])
have = existing('dimen', 'dimen'); add_values('dimens.xml', ['<dimen name="%s">%s</dimen>' % (n, ('14sp' if 'text' in n or 'size' in n or 'sp' in n else '12dp')) for n in sorted(refs['dimen'] - have)])
have = existing('array', 'string-array'); add_values('arrays.xml', ['<string-array name="%s"><item>%s</item></string-array>' % (n, words(n)) for n in sorted(refs['array'] - have)])
have = existing('style', 'style'); add_values('styles.xml', ['<style name="%s" />' % n for n in sorted(refs['style'] - have)])
have = existing('bool', 'bool'); add_values('bools.xml', ['<bool name="%s">false</bool>' % n for n in sorted(refs['bool'] - have)])
have = existing('integer', 'integer'); add_values('integers.xml', ['<integer name="%s">0</integer>' % n for n in sorted(refs['integer'] - have)])
def files_in(d): p = os.path.join(RES, d); return {os.path.splitext(x)[0] for x in os.listdir(p)} if os.path.isdir(p) else set()
for kind in ('drawable', 'mipmap'):
    d = os.path.join(RES, kind); os.makedirs(d, exist_ok=True)
    for n in refs[kind] - files_in(kind): png(os.path.join(d, n + '.png'), color_of(n))
d = os.path.join(RES, 'anim'); os.makedirs(d, exist_ok=True)
for n in refs['anim'] - files_in('anim'):
    open(os.path.join(d, n + '.xml'), 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<alpha xmlns:android="http://schemas.android.com/apk/res/android"\n    android:duration="300" android:fromAlpha="%s" android:toAlpha="%s" />\n' % (('0.0', '1.0') if 'in' in n else ('1.0', '0.0')))
d = os.path.join(RES, 'layout'); os.makedirs(d, exist_ok=True)
GEN_HEAD = '<?xml version="1.0" encoding="utf-8"?>\n<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"\n    android:layout_width="match_parent"\n    android:layout_height="match_parent"\n    android:orientation="vertical">\n'
def view_xml(vid, t, imports):
    tag = t if t in WIDGETS else FULL.get(t) or (imports.get(t) if t in imports and not imports.get(t, '').startswith('android.view.') else (t if t in ('View', 'ViewStub', 'SurfaceView', 'TextureView') else 'View'))
    if tag in ('View', 'ViewGroup'): tag = 'FrameLayout' if 'layout' in vid or 'container' in vid else 'View'
    extra = ''
    return '    <%s\n        android:id="@+id/%s"\n        android:layout_width="match_parent"\n        android:layout_height="wrap_content"%s />\n' % (tag, vid, extra)
# a generated layout (the plain vertical LinearLayout above) gets the views it still lacks
for n in refs['layout'] & files_in('layout'):
    p = os.path.join(d, n + '.xml')
    cur = open(p, encoding='utf-8').read()
    if not cur.startswith(GEN_HEAD): continue
    add = [view_xml(vid, t, imports) for vid, (t, imports) in sorted(layout_ids.get(n, {}).items()) if '@+id/%s"' % vid not in cur]
    if add: open(p, 'w', encoding='utf-8').write(cur.replace('</LinearLayout>', '\n'.join(add) + '</LinearLayout>'))
for n in refs['layout'] - files_in('layout'):
    views = []
    for vid, (t, imports) in sorted(layout_ids.get(n, {}).items()):
        tag = t if t in WIDGETS else FULL.get(t) or (imports.get(t) if t in imports and not imports.get(t, '').startswith('android.view.') else (t if t in ('View', 'ViewStub', 'SurfaceView', 'TextureView') else 'View'))
        if tag in ('View', 'ViewGroup'): tag = 'FrameLayout' if 'layout' in vid or 'container' in vid else 'View'
        extra = ''
        views.append('    <%s\n        android:id="@+id/%s"\n        android:layout_width="match_parent"\n        android:layout_height="wrap_content"%s />\n' % (tag, vid, extra))
    open(os.path.join(d, n + '.xml'), 'w', encoding='utf-8').write('<?xml version="1.0" encoding="utf-8"?>\n<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"\n    android:layout_width="match_parent"\n    android:layout_height="match_parent"\n    android:orientation="vertical">\n\n%s</LinearLayout>\n' % '\n'.join(views))
