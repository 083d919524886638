#!/usr/bin/env bash
# generate-sources step (exec-maven-plugin), after maven-dependency-plugin copied every AAR to target/aars/*.aar:
#  1. target/src     = src/main/java minus the paths in excluded-sources.txt (kotlinc and javac both compile target/src)
#  2. target/classes += classes.jar and libs/*.jar of every AAR (Maven puts no AAR on a class path)
#  3. aapt: R.java for the app and for each AAR package that has resources (into target/src), resource APK target/resources.ap_
#  4. target/test-classes/com/android/tools/test_config.properties: where Robolectric finds the manifest and the APK
set -euo pipefail
cd "$(dirname "$0")/.."
B=$PWD T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)

# 1. sources
rm -rf "$T/src"; mkdir -p "$T/src"
cp -rp src/main/java/. "$T/src/"
[ -d stubs ] && cp -rp stubs/. "$T/src/"   # stand-ins for outside code (see README), compiled with the app
if [ -f excluded-sources.txt ]; then
  sed -e 's/#.*//' -e 's/[[:space:]]*$//' excluded-sources.txt | while IFS= read -r f; do
    [ -n "$f" ] && rm -rf "$T/src/$f"
  done
fi

# 2. unpack AARs (once per artifact-version), patch their res/ for aapt v1, copy classes
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/aar"
NEW=() DIRS=()
for a in "$T"/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  [ -d "$d" ] || { unzip -qo "$a" -d "$d"; NEW+=("$d"); }
  DIRS+=("$d")
done
rm -f "$T"/aars/*.aar   # next build copies the current set again: a changed version leaves no stale AAR behind
[ ${#NEW[@]} -eq 0 ] || python3 tools/fixres.py "$FW" "${NEW[@]}"
RES=(-S src/main/res) EXTRA=(com.callaren.phonelogin com.tools.pay com.tools.pay.honor com.mobile.auth androidx.media)   # packages whose R the code imports
for d in "${DIRS[@]}"; do
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$PKG" ] && EXTRA+=("$p")
  fi
done

# 3. aapt: the first -S (the app's res) wins over the AARs'
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
EXTRA_ARG=$(IFS=:; echo "${EXTRA[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FW" "${RES[@]}" "${ASSETS[@]}" \
  -J "$T/src" ${EXTRA_ARG:+--extra-packages "$EXTRA_ARG"} \
  -F "$T/resources.ap_"

# 4. Robolectric 4.18.1 reads android_merged_manifest, android_resource_apk, android_custom_package (assets: inside the APK)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
PROPS
