#!/bin/sh
# Run by exec-maven-plugin in generate-sources; $1 = ':'-separated list of all AAR files (from
# maven-dependency-plugin build-classpath). Unpacks each AAR, puts its classes.jar (+ libs/*.jar) into
# target/classes, links app + AAR resources with Debian's aapt into target/resources.ap_ (read by
# Robolectric via test_config.properties) and compiles the generated R classes into target/classes.
set -e
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f $FW ]; then
  [ "$(id -u)" = 0 ] || SUDO=sudo
  $SUDO apt-get update && $SUDO env DEBIAN_FRONTEND=noninteractive apt-get install -y aapt android-framework-res unzip
fi
T=$PWD/target
rm -rf "$T/aar" "$T/gen"; mkdir -p "$T/aar" "$T/classes" "$T/gen"
S= P= n=0
for a in $(echo "$1" | tr : ' '); do
  n=$((n+1)); d=$T/aar/$n; unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  [ -d "$d/res" ] && S="$S -S $d/res"
  [ -s "$d/R.txt" ] && P="$P:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets \
  -I $FW -J "$T/gen" --custom-package com.TELVIMEX.girlgame --extra-packages "${P#:}" -F "$T/resources.ap_"
javac -nowarn -d "$T/classes" $(find "$T/gen" -name R.java)
