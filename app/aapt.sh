#!/bin/bash
# Links src/main/res and the assets with every library's res/ using Debian's aapt v1 against framework-res.apk:
# writes R for com.seldedex.ma2 (and life.nafco, jp.valnerio), an R for each library package from its R.txt,
# the resource apk, and the test config by which Robolectric finds the apk and the manifest.
set -euo pipefail
cd "$(dirname "$0")"
ROOT=$(cd .. && pwd)
T=$PWD/target
AARS=$ROOT/aarlibs/target/aars
rm -rf "$T/aapt" "$T/generated-sources/aapt"
mkdir -p "$T/aapt/res" "$T/generated-sources/aapt" "$T/generated-test-resources/aapt/com/android/tools"
S=(-S "$ROOT/src/main/res")
LIBS=()
for d in "$AARS"/*/; do
  n=$(basename "$d")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ -f "$d/R.txt" ] && LIBS+=("$pkg=$d/R.txt")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$T/aapt/res/$n"
    S+=(-S "$T/aapt/res/$n")
  fi
done
# The three rewrites aapt v1 needs, same meaning (../shared/BUILD-NOTES.md section 2.2).
find "$T/aapt/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
find "$T/aapt/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
A=()
[ -d "$ROOT/src/main/assets" ] && A+=(-A "$ROOT/src/main/assets")
[ -d "$ROOT/stubs/assets" ] && A+=(-A "$ROOT/stubs/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 21 --target-sdk-version 34 \
  -M "$ROOT/src/main/AndroidManifest.xml" "${S[@]}" "${A[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages life.nafco:jp.valnerio \
  -J "$T/generated-sources/aapt" -F "$T/aapt/resources.ap_" --output-text-symbols "$T/aapt"
python3 r_classes.py "$T/aapt/R.txt" "$T/generated-sources/aapt" "${LIBS[@]}"
cat > "$T/generated-test-resources/aapt/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/aapt/resources.ap_
android_custom_package=com.seldedex.ma2
PROPS
