#!/usr/bin/env python3
"""Lays out the sources that the build compiles: <build>/build-src mirrors src/main/java
(hard links) less the files named in the list (one path a line, relative to the repo root;
lines starting with # are comments) and those that README.md's "Left out for good" section
names (a line "- `path`: why"). With all=true every file is taken.

Usage: tools/sources.py <list> <all:true|false> <build dir>
"""
import os, re, shutil, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src/main/java")


def for_good():
    """The paths that README.md's "Left out for good" section names."""
    paths, inside = set(), False
    for line in open(os.path.join(ROOT, "README.md"), encoding="utf-8"):
        if line.startswith("## "):
            inside = line.strip() == "## Left out for good"
        elif inside:
            paths.update(re.findall(r"`(src/[^`]+)`", line))
    return paths


def main(list_path, take_all, build):
    left_out = set()
    if take_all != "true" and os.path.exists(list_path):
        for line in open(list_path, encoding="utf-8"):
            line = line.strip()
            if line and not line.startswith("#"):
                left_out.add(line)
        left_out |= for_good()
    out = os.path.join(build, "build-src")
    shutil.rmtree(out, ignore_errors=True)
    taken = 0
    for d, _, files in os.walk(SRC):
        for f in files:
            path = os.path.join(d, f)
            rel = os.path.relpath(path, ROOT)
            if rel in left_out:
                continue
            target = os.path.join(out, os.path.relpath(path, SRC))
            os.makedirs(os.path.dirname(target), exist_ok=True)
            try:
                os.link(path, target)
            except OSError:
                shutil.copy2(path, target)
            taken += 1
    print(f"sources: {taken} files in the build, {len(left_out)} left out ({list_path})")


if __name__ == "__main__":
    main(*sys.argv[1:4])
