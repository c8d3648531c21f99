#!/usr/bin/env python3
"""Android resources for the Maven/Robolectric build; exec-maven-plugin runs it in the project dir.

The AARs that maven-dependency-plugin copied to target/aar/ are unzipped here: their classes go to
target/classes, their res/ and the app's go through aapt (v1) into target/resources.ap_, where
every resource named in the committed R.java keeps the id R.java gives it (values/public.xml).
Each library gets its R class in target/generated-sources/r; the app's R is the committed one.
"""
import glob, os, re, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

APP = 'com.renrovel.rsrtcmobileapp'
R_JAVA = 'src/main/java/' + APP.replace('.', '/') + '/R.java'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
T = 'target/'

res, libs = ['src/main/res'], {}
for aar in sorted(glob.glob(T + 'aar/*.aar')):
    d = aar[:-4] + '/'
    zipfile.ZipFile(aar).extractall(d)
    for jar in [d + 'classes.jar'] + glob.glob(d + 'libs/*.jar'):
        if os.path.exists(jar):
            zipfile.ZipFile(jar).extractall(T + 'classes')
    if glob.glob(d + 'res/*'):
        res.append(d + 'res')
    if os.path.isfile(d + 'R.txt') and os.path.getsize(d + 'R.txt'):  # symbols its classes use
        libs[ET.parse(d + 'AndroidManifest.xml').getroot().get('package')] = d + 'R.txt'


def aapt(first_res, *args):
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml',
           '-I', FRAMEWORK]
    for r in first_res + [r for r in res if os.path.isdir(r)]:
        cmd += ['-S', r]  # aapt: the first -S wins when a resource is defined twice
    if os.path.isdir('src/main/assets'):
        cmd += ['-A', 'src/main/assets']
    subprocess.run(cmd + list(args), check=True)


# Pass 1: which resources exist, under their real names (styles have dots where R has '_').
aapt([], '-F', T + 'pass1.ap_')
dump = subprocess.run(['aapt', 'dump', 'resources', T + 'pass1.ap_'], check=True,
                      capture_output=True, text=True).stdout
defined = {}
for typ, name in re.findall(r'spec resource 0x\w+ [^:]+:(\w+)/(\S+):', dump):
    defined[(typ, name.replace('.', '_'))] = name

# Pin what R.java names and the resources define; declare every R.java id so none is reused.
pins, typ = [], None
for line in open(R_JAVA):
    m = re.search(r'class (\w+)', line)
    if m:
        typ = m.group(1)
    m = re.search(r'\bint (\w+) = (\w+);', line)
    if m and typ != 'styleable':
        pins.append((typ, m.group(1), int(m.group(2), 0)))
if any(typ == 'attr' and rid >> 16 & 0xff != 1 for typ, name, rid in pins):
    sys.exit(R_JAVA + ': aapt (v1) aborts ("First type is not attr!") unless attr ids are 0x7f01xxxx')
os.makedirs(T + 'res-pinned/values', exist_ok=True)
with open(T + 'res-pinned/values/public.xml', 'w') as f:
    f.write('<resources>\n')
    for typ, name, rid in pins:
        if typ == 'id':
            f.write('  <item type="id" name="%s"/>\n' % name)
        if typ == 'id' or (typ, name) in defined:
            f.write('  <public type="%s" name="%s" id="0x%08x"/>\n'
                    % (typ, defined.get((typ, name), name), rid))
    f.write('</resources>\n')

# Pass 2: the real table and its symbols, target/R.txt (aapt writes R.txt only along with -J).
os.makedirs(T + 'aapt-r', exist_ok=True)
aapt([T + 'res-pinned'], '-F', T + 'resources.ap_', '-J', T + 'aapt-r', '--output-text-symbols', T)

# com.drabedex.mpos_integration (the payment screen) uses an unqualified R: it gets every symbol.
libs['com.drabedex.mpos_integration'] = T + 'R.txt'

# An R class for each library package, holding the symbols of its R.txt with their final values.
final = {}
for line in open(T + 'R.txt'):
    kind, typ, name, value = line.split(' ', 3)
    final[(typ, name)] = (kind, value.strip())
for pkg, rtxt in libs.items():
    out = T + 'generated-sources/r/' + pkg.replace('.', '/') + '/R.java'
    os.makedirs(os.path.dirname(out), exist_ok=True)
    types = {}
    for line in open(rtxt):
        typ, name = line.split(' ')[1:3]
        if (typ, name) in final:
            kind, value = final[(typ, name)]
            types.setdefault(typ, []).append('public static final %s %s = %s;' % (kind, name, value))
    with open(out, 'w') as f:
        f.write('package %s;\npublic final class R {\n' % pkg)
        for typ, fields in types.items():
            f.write('public static final class %s {\n%s\n}\n' % (typ, '\n'.join(fields)))
        f.write('}\n')
