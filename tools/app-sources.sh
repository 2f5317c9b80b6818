#!/usr/bin/env bash
# Runs in generate-sources: copies src/main/java to target/app-src, the compile source root, leaving out
# the paths (globs allowed) given after the project dir: the first-commit files that are not in the build.
set -euo pipefail
base=$1; shift
out=$base/target/app-src
rm -rf "$out"; mkdir -p "$out"
cp -r "$base/src/main/java/." "$out/"
for p in "$@"; do rm -rf $out/$p; done
