#!/usr/bin/env bash
# Unpacks the AARs into target/, then has aapt make R for the app and for each library package.
set -euo pipefail
t=target
res=(-S src/main/res)
pkgs=
mkdir -p $t/classes $t/generated-sources/r
for aar in $t/aar/*.aar; do
  d=$t/aar/$(basename "$aar" .aar)
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -x 'META-INF/*' -d $t/classes 2>/dev/null
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    # com.gyf.immersionbar's R is the app's own file in src/main/java.
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
    [ "$p" = com.gyf.immersionbar ] || pkgs+="${pkgs:+:}$p"
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -A src/main/assets "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$pkgs" -F $t/resources.ap_
