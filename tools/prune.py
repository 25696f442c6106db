#!/usr/bin/env python3
"""Finds which sources compile: builds, leaves out each file the compilers reject (and the files that name
it), and builds again until the build is clean. Writes the first-commit files left out to
tools/not-compiled.txt; a new file (not of the first commit) that does not compile is named and left out too,
and it must be mended before a commit.

  python3 tools/prune.py [--keep] [--build-dir DIR]
  --keep       start from the committed tools/not-compiled.txt (default: start with every file in)
  --build-dir  the build folder (default target), one per concurrent build; the list is then written
               there, not to tools/
"""
import os, re, subprocess, sys

top = subprocess.check_output(['git', 'rev-parse', '--show-toplevel'], text=True).strip()
os.chdir(top)
args = sys.argv[1:]
build_dir = os.path.abspath(args[args.index('--build-dir') + 1]) if '--build-dir' in args else os.path.join(top, 'target')
LIST = 'tools/not-compiled.txt' if '--build-dir' not in args else os.path.join(build_dir, 'not-compiled.txt')
os.makedirs(os.path.dirname(os.path.abspath(LIST)), exist_ok=True)
ROOTS = ['src/main/java', 'stubs']
first = subprocess.check_output(['git', 'rev-list', '--max-parents=0', 'HEAD'], text=True).split()[-1]
first_files = set(f for f in subprocess.check_output(['git', 'ls-tree', '-r', '--name-only', first], text=True).split()
                  if f.endswith(('.java', '.kt')))

def sources():
    out = []
    for r in ROOTS:
        for d, _, fs in os.walk(r):
            out += [os.path.join(d, f) for f in fs if f.endswith(('.java', '.kt'))]
    return out

def read_list():
    if not os.path.exists(LIST):
        return set()
    return set(l.split('#')[0].strip() for l in open(LIST) if l.split('#')[0].strip())

def write_list(s):
    with open(LIST, 'w') as f:
        f.write('# first-commit sources the build does not compile yet (written by tools/prune.py)\n')
        for p in sorted(s):
            f.write(p + '\n')

class Info(dict):
    """path -> (package, names it declares, text), read when first asked for"""
    def __missing__(self, p):
        txt = open(p, encoding='utf-8', errors='replace').read() if os.path.exists(p) else ''
        m = re.search(r'^\s*package\s+([\w.]+)', txt, re.M)
        pkg = m.group(1) if m else ''
        name = os.path.splitext(os.path.basename(p))[0]
        decl = set(re.findall(r'^(?:[\w ]*?)\b(?:class|interface|object|enum)\s+(\w+)', txt, re.M)) if p.endswith('.kt') else set()
        code = re.sub(r'/\*.*?\*/|//[^\n]*', '', txt, flags=re.S)  # names in comments don't count
        self[p] = (pkg, {name} | decl, code)
        return self[p]

info = Info()

def dependents(paths, included):
    """included files that name one of the classes declared in paths"""
    names = []
    for p in paths:
        pkg, ns, _ = info[p]
        for n in ns:
            names.append((pkg, n))
    hit = set()
    if not names:
        return hit
    for q in included:
        if q in paths:
            continue
        qpkg, _, txt = info[q]
        for pkg, n in names:
            if re.search(r'\b' + re.escape(pkg + '.' + n) + r'\b', txt) or \
               (qpkg == pkg and re.search(r'\b' + re.escape(n) + r'\b', txt)) or \
               re.search(r'^\s*import\s+' + re.escape(pkg) + r'\.\*', txt, re.M) and re.search(r'\b' + re.escape(n) + r'\b', txt):
                hit.add(q)
                break
    return hit

app_src = os.path.join(build_dir, 'generated-sources', 'app')
def to_source(path):
    path = os.path.abspath(path)
    if path.startswith(app_src + os.sep):
        rel = path[len(app_src) + 1:]
        for r in ROOTS:
            if os.path.exists(os.path.join(r, rel)):
                return os.path.join(r, rel)
    rel = os.path.relpath(path, top)
    return rel if os.path.exists(rel) else None

out_set = set()
if '--keep' in args:
    LIST0, LIST = LIST, 'tools/not-compiled.txt'
    out_set = read_list() & first_files
    LIST = LIST0
new_bad = set()
for rnd in range(1, 40):
    write_list(out_set | new_bad)
    cmd = ['mvn', '-B', '-o', '-q', 'compile', '-DbuildDir=' + build_dir, '-Dnot.compiled=' + os.path.abspath(LIST)]
    r = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if r.returncode == 0:
        break
    bad = set()
    for m in re.finditer(r'^(?:\[ERROR\] )?(?:e: )?(?:file://)?(/[^:]+\.kt):\d+:\d+', r.stdout, re.M):
        bad.add(to_source(m.group(1)))
    for m in re.finditer(r'^\[ERROR\] (/[^:\[]+\.java):\[\d+,\d+\]', r.stdout, re.M):
        bad.add(to_source(m.group(1)))
    bad.discard(None)
    if not bad:
        print(r.stdout[-6000:])
        sys.exit('prune: the build failed, but on no source file (see above)')
    included = set(sources()) - out_set - new_bad
    closure = set(bad)
    frontier = set(bad)
    while frontier:
        frontier = dependents(frontier, included - closure)
        closure |= frontier
    for p in closure:
        (out_set if p in first_files else new_bad).add(p)
    print('round %d: %d rejected, %d with dependents; %d first-commit files out, %d new files out'
          % (rnd, len(bad), len(closure), len(out_set), len(new_bad)), flush=True)
    errs = [l for l in r.stdout.splitlines() if ('e: ' in l or '.java:[' in l) and any(n in l for n in new_bad & bad)]
    for l in errs[:40]:
        print('  ' + l)
write_list(out_set | new_bad)
print('compiled: %d of %d first-commit sources; left out %d' % (len(first_files - out_set), len(first_files), len(out_set)))
if new_bad:
    print('NEW FILES THAT DO NOT COMPILE (mend them before a commit):')
    for p in sorted(new_bad):
        print('  ' + p)
    sys.exit(1)
