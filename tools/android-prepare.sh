#!/usr/bin/env bash
# Explodes the AAR dependencies, puts their classes on the class path and makes R and the resource apk with aapt (v1).
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied
#   runtime-scope AARs -> target/aar/main   and   all AARs (test scope included) -> target/aar/all
set -euo pipefail
BASE=${1:?basedir}; T=${2:?builddir}
PKG=com.cylatia.kimetsulive.wallpaper
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
EXP=$T/aar/exploded; GEN=$T/generated-sources/r
rm -rf "$EXP" "$GEN"; mkdir -p "$EXP" "$GEN" "$T/classes" "$T/test-classes"

resdirs=(); pkgs=()
for aar in "$T"/aar/all/*.aar; do
  n=$(basename "$aar" .aar); d=$EXP/$n
  mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  # main-scope AAR classes -> target/classes, test-only AAR classes -> target/test-classes
  if [ -f "$T/aar/main/$n.aar" ]; then dest=$T/classes; else dest=$T/test-classes; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$dest" -x 'META-INF/MANIFEST.MF'
  done
  # resources of main-scope AARs take part in the aapt link, rewritten for aapt v1
  if [ -f "$T/aar/main/$n.aar" ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    python3 "$BASE/tools/aapt1_sanitize.py" "$d/res"
    resdirs+=("$n")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

# -S order = priority (first wins): the app, then material, then the other libraries alphabetically
sargs=(-S "$BASE/src/main/res")
for n in "${resdirs[@]}"; do case $n in material-*) sargs+=(-S "$EXP/$n/res");; esac; done
for n in "${resdirs[@]}"; do case $n in material-*) ;; *) sargs+=(-S "$EXP/$n/res");; esac; done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -v "^$PKG\$" | paste -s -d:)

aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${sargs[@]}" -A "$BASE/src/main/assets" \
  -J "$GEN" \
  -F "$T/resources.ap_" \
  --extra-packages "$extra"

# Robolectric's build-system API: the binary resources and the manifest
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOP
android_resource_apk=$T/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=$PKG
EOP
