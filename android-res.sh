#!/usr/bin/env bash
# Puts every AAR's classes on the class path (unzipped into target/classes) and links all
# AAR res/ folders + src/main/res with aapt2 (against API 29 framework-res) into
# target/app-res.apk, generating R.java for the app and for each AAR package.
# target/aars.txt (the AAR paths, ':'-separated) is written by dependency:build-classpath.
set -euo pipefail
cd "$(dirname "$0")"
T=target FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt2 >/dev/null || ! command -v unzip >/dev/null || [ ! -f $FW ]; then
  apt-get install -y aapt android-framework-res unzip >/dev/null 2>&1 ||
    { apt-get update >/dev/null && apt-get install -y aapt android-framework-res unzip >/dev/null; }
fi
rm -rf $T/aar $T/res-flat $T/generated-sources/r
mkdir -p $T/aar $T/res-flat $T/generated-sources/r $T/classes
overlays=() pkgs=()
IFS=: read -r -a aars < $T/aars.txt || true
for ((i=${#aars[@]}-1; i>=0; i--)); do      # reversed: first-declared library wins overlays
  a=${aars[i]} n=$(basename "${aars[i]}" .aar) d=$T/aar/$(basename "${aars[i]}" .aar)
  unzip -qo "$a" classes.jar 'libs/*' 'res/*' AndroidManifest.xml R.txt -d $d 2>/dev/null || true
  for j in $d/classes.jar $d/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
  done
  if [ -d $d/res ]; then
    aapt2 compile --dir $d/res -o $T/res-flat/$n.zip
    overlays+=(-R $T/res-flat/$n.zip)
  fi
  if [ -s $d/R.txt ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"); fi
done
aapt2 compile --dir src/main/res -o $T/res-flat/app.zip
assets=(); if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
aapt2 link -o $T/app-res.apk -I $FW --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  --java $T/generated-sources/r --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)" \
  "${assets[@]}" "${overlays[@]}" -R $T/res-flat/app.zip
