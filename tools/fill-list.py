#!/usr/bin/env python3
"""Finds which of the first commit's files compile: compiles (mvn compile) with a trial list of
files left out, adds every file that has an error to the list, and again, until the build is
green. Prints each round's errors per file to <build dir>/compile-errors.txt.

  tools/fill-list.py                         start from every file of the tree (the whole-tree report)
  tools/fill-list.py --take PREFIX...        only take these paths (or part names, see ../shared/parts)
                                             out of not-in-build.txt, and report their errors
  --keep                                     start from not-in-build.txt as it stands (only adds to it)
  --write                                    write the resulting list back to not-in-build.txt
  --build-dir DIR                            a separate output folder (default target-fill)
  --rounds N                                 stop after N rounds
Files added since the first commit (classes written for gaps) are left out too when they fail,
as they wait for files of the list; they are written after the first commit's files, under a
comment line of their own.
"""
import argparse, os, re, shutil, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(ROOT, "not-in-build.txt")
KT_ERR = re.compile(r"^(?:\[ERROR\] |e: )file://(\S+?\.kt):(\d+):(\d+) (.*)")
JAVA_ERR = re.compile(r"^\[ERROR\] (/\S+?\.java):\[(\d+),(\d+)\] (.*)")


def first_commit_files():
    first = subprocess.run(["git", "rev-list", "--max-parents=0", "HEAD"], cwd=ROOT,
                           capture_output=True, text=True).stdout.split()[-1]
    out = subprocess.run(["git", "ls-tree", "-r", "--name-only", first, "src/main/java"],
                         cwd=ROOT, capture_output=True, text=True).stdout
    return set(out.split())


def read_list():
    if not os.path.exists(LIST):
        return set()
    return {l.strip() for l in open(LIST) if l.strip() and not l.startswith("#")}


def part_files(names):
    partof = os.path.join(ROOT, "..", "shared", "parts", "partof")
    out = subprocess.run([partof], cwd=ROOT, capture_output=True, text=True).stdout
    files = set()
    for line in out.splitlines():
        part, rel = line.split("\t")
        if part in names:
            files.add("src/main/java/" + rel)
    return files


def compile_once(build, trial, log):
    list_path = os.path.join(build, "trial-list.txt")
    os.makedirs(build, exist_ok=True)
    open(list_path, "w").write("\n".join(sorted(trial)) + "\n")
    # classes of an earlier round would stand in for files this round leaves out
    shutil.rmtree(os.path.join(build, "classes"), ignore_errors=True)
    env = dict(os.environ)
    env.setdefault("MAVEN_OPTS", "-Xmx6g")
    r = subprocess.run(["mvn", "-q", "-B", "compile", f"-DbuildDir={build}", f"-Dlist={list_path}"],
                       cwd=ROOT, capture_output=True, text=True, env=env)
    text = r.stdout + r.stderr
    errors = {}
    last = None
    src = os.path.join(build, "build-src") + "/"
    for line in text.splitlines():
        line = re.sub(r"\x1b\[[0-9;]*m", "", line)
        m = KT_ERR.match(line) or JAVA_ERR.match(line)
        if not m:
            # javac names the missing symbol on the next line
            if line.strip().startswith("symbol:") and errors.get(last):
                errors[last][-1] += " (" + " ".join(line.split()) + ")"
            continue
        path = m.group(1)
        rel = "src/main/java/" + path[len(src):] if path.startswith(src) else os.path.relpath(path, ROOT)
        errors.setdefault(rel, []).append(f"{m.group(2)}:{m.group(3)} {m.group(4)}")
        last = rel
    log.write(f"== round: {len(errors)} files with errors, exit {r.returncode}\n")
    for rel in sorted(errors):
        for e in errors[rel]:
            log.write(f"{rel}:{e}\n")
    log.flush()
    if r.returncode != 0 and not errors:
        sys.stderr.write(text[-5000:])
    return r.returncode, errors


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--take", nargs="*", default=None)
    ap.add_argument("--keep", action="store_true")
    ap.add_argument("--write", action="store_true")
    ap.add_argument("--build-dir", default=os.path.join(ROOT, "target-fill"))
    ap.add_argument("--rounds", type=int, default=100)
    a = ap.parse_args()
    ours = first_commit_files()
    current = read_list()
    trial = set(current) if a.keep else set()
    if a.take is not None:
        take = set()
        for t in a.take:
            if "/" in t or "." in t:
                take |= {f for f in current if f.startswith(t)}
            else:
                take |= part_files({t}) & current
        trial = current - take
        print(f"taking {len(take)} files out of the list")
    build = os.path.abspath(a.build_dir)
    os.makedirs(build, exist_ok=True)
    log = open(os.path.join(build, "compile-errors.txt"), "w")
    for n in range(a.rounds):
        rc, errors = compile_once(build, trial, log)
        print(f"round {n + 1}: {len(errors)} files with errors, {len(trial)} left out", flush=True)
        if rc == 0:
            break
        if not errors:
            print("the build failed with no file's error: see the output above")
            break
        trial |= set(errors)
    print(f"{len(trial)} files left out; errors in {log.name}")
    added = sorted(f for f in trial if f not in ours)
    if added:
        print("files added since the first commit that fail:", *added, sep="\n  ")
    if a.write:
        if a.keep or a.take is not None:
            # apply what this run learned to the list as it stands now, so that what others took
            # out of it (or put in) while the run went on is kept
            now = read_list()
            trial = (now - (current - trial)) | (trial - current)
            added = sorted(f for f in trial if f not in ours)
        text = "\n".join(sorted(trial - set(added))) + "\n"
        if added:
            text += "# added since the first commit; they wait for files above\n" + "\n".join(added) + "\n"
        open(LIST, "w").write(text)
        print(f"wrote {LIST}")


if __name__ == "__main__":
    main()
