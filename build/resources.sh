#!/usr/bin/env bash
# Packages the app's resources with Debian's aapt2 for Robolectric (binary resources mode):
# unpacks the AARs that the pom copied to target/aar (classes into target/classes, res/ for aapt),
# pins the app's resources to the ids of the given R.java files (src/main/res/values/public.xml),
# links everything against framework-res.apk, writes the library R classes and test_config.properties.
set -euo pipefail
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar-res $T/generated-sources/r
mkdir -p $T/classes $T/test-classes/com/android/tools $T/aar-res $T/generated-sources/r

packages=()
unpack() { # aar, class output folder
  local aar=$1 out=$2 dir=$T/aar-res/$(basename "$1" .aar)
  mkdir -p "$dir"
  unzip -qq -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d "$out"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qq -o "$jar" -d "$out"; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt 1 does not know <id name="x"/>: write it as <item type="id" name="x"/>
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' {} +
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    resdirs+=("$dir/res")
  fi
}
resdirs=()
for aar in $T/aar/*.aar; do unpack "$aar" $T/classes; done
for aar in $T/test-aar/*.aar; do [ -f "$aar" ] && unpack "$aar" $T/test-libs; done

rm -rf $T/classes/META-INF $T/test-libs/META-INF
python3 build/public_xml.py

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
# aapt2, since aapt 1 aborts ("First type is not attr!") once an anim is pinned to the given
# type id 0x01. Each res folder is compiled on its own, then linked as overlays in order:
# the libraries first, the app's own last, so its values win.
rm -rf $T/flat && mkdir -p $T/flat
overlays=()
for d in "${resdirs[@]}" src/main/res; do
  f=$T/flat/${#overlays[@]}.zip
  aapt2 compile --dir "$d" -o "$f"
  overlays+=(-R "$f")
done
aapt2 link --auto-add-overlay --no-version-vectors \
  --manifest src/main/AndroidManifest.xml "${overlays[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" --java $T/generated-sources/r -o $T/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

# the given R classes stay the source of the app's ids
rm -f $T/generated-sources/r/com/tf/particlethink/R.java $T/generated-sources/r/com/cc/common/R.java \
      $T/generated-sources/r/androidx/lifecycle/viewmodel/savedstate/R.java

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.tf.particlethink
EOF
