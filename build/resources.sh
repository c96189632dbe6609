#!/usr/bin/env bash
# Unpacks the aar dependencies (classes.jar into the class folders, res/ for aapt) and has Debian's aapt
# write every R class and the resource apk that Robolectric reads. Run by the pom in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/classes" "$T/test-classes" "$T/aar" "$T/generated-sources/r"
res=()
pkgs=()
unpack() { # $1 aar, $2 class folder
  local n d
  n=$(basename "$1" .aar); d="$T/aar/$n"
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$1" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
  # androidx aars repeat the support library's attributes: their res is left out (no code reads their R)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && [ "$2" = "$T/classes" ] && [[ "$n" != androidx.core.core-1.0.0 ]]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
}
for a in "$T"/aars/*.aar; do [ -e "$a" ] && unpack "$a" "$T/classes"; done
for a in "$T"/test-aars/*.aar; do [ -e "$a" ] && unpack "$a" "$T/test-classes"; done
# the tree's own packages that read their own R (build/r-packages.txt, one a line)
while read -r p; do [ -n "$p" ] && pkgs+=("$p"); done < <(grep -v '^#' build/r-packages.txt)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  -F "$T/resources.ap_" --extra-packages "$extra" \
  -A src/main/assets
