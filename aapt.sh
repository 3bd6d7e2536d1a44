#!/usr/bin/env bash
# Unpacks AAR classes into target/classes and links all resources with aapt2, generating R classes.
set -euo pipefail
T=target; FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/res-flat $T/generated-sources/r $T/classes/com/android/tools
pkgs=(); libs=()
for f in $T/aar/*.aar; do
  d=$T/aar/$(basename "$f" .aar); rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    n=$(basename "$d")
    # API 29 framework lacks android:lStar
    { grep -rl 'android:lStar' "$d/res" || true; } | xargs -r sed -i '/android:lStar/d'
    aapt2 compile --dir "$d/res" -o $T/res-flat/$n.zip
    libs+=(-R $T/res-flat/$n.zip)
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt2 compile --dir src/main/res -o $T/res-flat/app.zip
if [ -d stubs/res ]; then aapt2 compile --dir stubs/res -o $T/res-flat/stubs.zip; libs+=(-R $T/res-flat/stubs.zip); fi
extra=$(IFS=:; echo "${pkgs[*]}")
aapt2 link -I $FW --manifest src/main/AndroidManifest.xml --auto-add-overlay "${libs[@]}" $T/res-flat/app.zip \
  -o $T/resources.ap_ --java $T/generated-sources/r --extra-packages "$extra" --non-final-ids
cat > $T/classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.prisanix.app231682
P
