#!/usr/bin/env python3
"""Regenerate the locked AAR + jar closure (the dependency lists of android-libs/pom.xml and
android-test-libs/pom.xml, between the BEGIN/END LOCK markers) from deps.json.

Dev-time tool only (the build itself never runs it). It drives Maven (dependency:tree -Dverbose) in
target/lock-work/ and iterates until the graph resolves, emulating what Gradle does for AndroidX:
  * androidx POMs carry strict ranges ([1.8.1]) that Maven 3 cannot reconcile ("Could not resolve
    version conflict"): every conflicting artifact is managed to the highest requested version;
  * a version that the repository lacks ("No versions available ... within specified range") is
    replaced by the next available one (from maven-metadata);
  * highest requested version wins (Maven would take the nearest); groups listed in align_groups are
    moved to one version (Gradle's same-group constraints); pins force a version.
It then writes every artifact of the resolved tree with its real packaging (aar/jar, from the POM) and
exclusion *:*, so that the build does no mediation and typeless POM references to AARs (material,
hilt-android, many *-android POMs name AARs as jars) never reach Maven.

usage: python3 tools/lock-android-deps.py [deps.json]
"""
import json, os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SPEC = sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, 'deps.json')
WORK = os.path.join(ROOT, 'target', 'lock-work')
M2 = os.environ.get('M2_REPO', os.path.expanduser('~/.m2/repository'))
SETTINGS = os.path.join(ROOT, '.mvn', 'settings.xml')
spec = json.load(open(SPEC))
managed = {}  # "g:a:type" -> version
for p in spec.get('pins', []):
    g, a, v = p.split(':')
    managed[f'{g}:{a}:jar'] = managed[f'{g}:{a}:aar'] = v


def vkey(v):
    out = []
    for p in re.split(r'[.\-]', v.strip('[]()').split(',')[0]):
        if p.isdigit():
            out.append((1, int(p), 0))
        else:
            q = {'alpha': -4, 'beta': -3, 'rc': -2}.get(re.sub(r'\d+', '', p).lower(), -1)
            out.append((0, q, int(re.sub(r'\D', '', p) or 0)))
    return out + [(2, 0, 0)]


def plain(v):
    return v.strip('[]()').split(',')[0]


def available(g, a):
    f = os.path.join(M2, g.replace('.', '/'), a, 'maven-metadata-central.xml')
    return re.findall(r'<version>([^<]+)</version>', open(f).read()) if os.path.exists(f) else []


def write_pom():
    deps = []
    for d in spec['deps']:
        g, a, v = d['gav'].split(':')
        t = d.get('type', 'jar'); s = d.get('scope', 'compile')
        deps.append(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId>'
                    + (f'<version>{v}</version>' if v else '')
                    + (f'<type>{t}</type>' if t != 'jar' else '') + (f'<scope>{s}</scope>' if s != 'compile' else '')
                    + '</dependency>')
    mg = []
    for k, v in sorted(managed.items()):
        g, a, t = k.split(':')
        mg.append(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                  + (f'<type>{t}</type>' if t != 'jar' else '') + '</dependency>')
    for b in spec.get('boms', []):
        g, a, v = b.split(':')
        mg.append(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                  '<type>pom</type><scope>import</scope></dependency>')
    os.makedirs(WORK, exist_ok=True)
    open(os.path.join(WORK, 'pom.xml'), 'w').write(
        '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
        '<groupId>lock</groupId><artifactId>lock</artifactId><version>1</version>'
        '<dependencyManagement><dependencies>\n' + '\n'.join(mg) + '\n</dependencies></dependencyManagement>'
        '<dependencies>\n' + '\n'.join(deps) + '\n</dependencies></project>')


def setm(g, a, v):
    ch = False
    for t in ('jar', 'aar'):
        k = f'{g}:{a}:{t}'
        if managed.get(k) != v and not any(p.startswith(f'{g}:{a}:') for p in spec.get('pins', [])):
            managed[k] = v; ch = True
    return ch


def main():
    align = set(spec.get('align_groups', []))
    skip = [re.compile(x) for x in spec.get('align_skip', [])]
    for it in range(80):
        write_pom()
        r = subprocess.run(['mvn', '-B', '-s', SETTINGS, 'org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree',
                            '-Dverbose'], cwd=WORK, capture_output=True, text=True)
        out = r.stdout + r.stderr
        changed = False
        m = re.search(r'Could not resolve version conflict among \[(.*)\] ->', out)
        if m:
            byga = {}
            for item in (c.split(' -> ')[-1].strip() for c in m.group(1).split(', ')):
                p = item.split(':')
                if len(p) >= 4:
                    byga.setdefault((p[0], p[1]), set()).add(plain(':'.join(p[3:])))
            for (g, a), vs in byga.items():
                changed |= setm(g, a, max(vs, key=vkey))
        for g, a, t, v in re.findall(r'No versions available for ([^:\s]+):([^:\s]+):([^:\s]+):\[([^\],]+)\] within', out):
            av = [x for x in available(g, a) if vkey(x) >= vkey(v) and not re.search(r'alpha|beta|rc|dev', x)]
            if not av:
                sys.exit(f'no usable version of {g}:{a} >= {v}; served: {available(g, a)[-10:]}')
            changed |= setm(g, a, min(av, key=vkey))
        missing = re.findall(r'The POM for ([^:\s]+):([^:\s]+):[^:\s]+:(\S+) is missing', out)
        if r.returncode == 0 and not changed:
            # requested versions per artifact; requests from test-scope nodes only count for artifacts
            # that are test-only (Gradle resolves the compile and the test class path separately)
            req, req_main = {}, {}
            for line in out.splitlines():
                for mm in re.finditer(r'([\w.\-]+):([\w.\-]+):(?:jar|aar|pom):([\w.\-\[\],]+):(compile|runtime|test|provided)(?: - (?:omitted for conflict with|version managed from) ([\w.\-]+))?', line):
                    g, a, v, sc, v2 = mm.groups()
                    for d in ([req] + ([req_main] if sc != 'test' else [])):
                        d.setdefault((g, a), set()).add(plain(v))
                        if v2: d[(g, a)].add(plain(v2))
            req = {k: req_main.get(k, vs) for k, vs in req.items()}
            gmax = {}
            for (g, a), vs in req.items():
                if g in align and not any(s.fullmatch(a) for s in skip):
                    for v in vs:
                        if g not in gmax or vkey(v) > vkey(gmax[g]): gmax[g] = v
            for (g, a), vs in req.items():
                if g == 'lock': continue
                if g in gmax and not any(s.fullmatch(a) for s in skip): vs = vs | {gmax[g]}
                mx = max(vs, key=vkey)
                cur = managed.get(f'{g}:{a}:aar') or managed.get(f'{g}:{a}:jar')
                if cur and vkey(cur) >= vkey(mx): continue
                changed |= setm(g, a, mx)
            if not changed:
                if missing:
                    sys.exit('not served: ' + ', '.join(':'.join(x) for x in sorted(set(missing)))
                             + '\n(choose other versions in deps.json; see maven-metadata-central.xml in ~/.m2)')
                return emit(out)
        elif r.returncode != 0 and not changed:
            sys.exit(out[-4000:])
        print(f'iteration {it}: {len(managed) // 2} managed artifacts', flush=True)
    sys.exit('did not converge')


def emit(tree):
    res = {}
    for line in tree.splitlines():
        m = re.match(r'\[INFO\] [| \\+\-]*([\w.\-]+):([\w.\-]+):(jar|aar|pom):([\w.\-]+):(compile|runtime|test|provided)', line)
        if not m or m.group(1) == 'lock': continue
        g, a, t, v, sc = m.groups()
        if (g, a) in res and res[(g, a)][1] != 'test': continue
        res[(g, a)] = (v, sc)
    lines = {'compile': [], 'test': []}
    for (g, a), (v, sc) in sorted(res.items()):
        pom = os.path.join(M2, g.replace('.', '/'), a, v, f'{a}-{v}.pom')
        pk = 'jar'
        if os.path.exists(pom):
            m = re.search(r'<packaging>([^<]+)</packaging>', open(pom).read())
            if m: pk = m.group(1)
        if pk == 'pom': continue          # KMP "root" metadata modules of plain JVM libraries
        if pk == 'bundle': pk = 'jar'
        lines['test' if sc == 'test' else 'compile'].append(
            f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
            + (f'<type>{pk}</type>' if pk != 'jar' else '')
            + '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
    for module, scope in (('android-libs', 'compile'), ('android-test-libs', 'test')):
        path = os.path.join(ROOT, module, 'pom.xml')
        text = open(path).read()
        i = text.index('<!-- BEGIN LOCK'); i = text.index('\n', i) + 1
        j = text.index('    <!-- END LOCK')
        open(path, 'w').write(text[:i] + '\n'.join(lines[scope]) + '\n' + text[j:])
        print(f'wrote {path}: {len(lines[scope])} dependencies')

main()
