#!/usr/bin/env bash
# Android build steps that Maven has no plugin for. Run by exec-maven-plugin in the
# generate-sources phase, after maven-dependency-plugin has copied every AAR into
# target/aar-files/ (test-scope AARs into target/test-aar-files/):
#   1. unzip each AAR into target/aars/<artifactId>-<version>/ and merge its classes.jar
#      (and libs/*.jar) into target/classes (test AARs: target/test-classes), where kotlinc,
#      javac and surefire find them;
#   2. rewrite the few things in the AARs' res/ that aapt 1 cannot read;
#   3. aapt: app res + every AAR's res -> target/resources.ap_ (for Robolectric) and the app's
#      R.java (target/generated-sources/r);
#   4. an R.java for each library package (target/generated-sources/r-libs), holding the
#      symbols of its R.txt with the app's values.
# Usage: android-prepare.sh BASEDIR BUILD_DIR FRAMEWORK_RES_APK
# Set AAPT_NO_FIXUPS=1 to skip step 2.
set -euo pipefail
base=$1
target=$2
framework=$3
manifest=$base/src/main/AndroidManifest.xml
aars=$target/aars
gen=$target/generated-sources/r
gen_libs=$target/generated-sources/r-libs

for tool in aapt unzip awk sed; do
  command -v "$tool" >/dev/null || { echo "$tool missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }

manifest_package() {  # the package="..." of an AndroidManifest.xml
  sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n1
}
app_package=$(manifest_package "$manifest")

# 1. AAR classes onto the class path
unpack() {  # unpack AAR_FILES_DIR AARS_DIR CLASSES_DIR
  local aar dir jar
  rm -rf "$2" && mkdir -p "$2" "$3"
  for aar in "$1"/*.aar; do
    [ -f "$aar" ] || continue
    dir=$2/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -qo "$jar" -d "$3"
    done
  done
  rm -f "$3/META-INF/MANIFEST.MF"
}
unpack "$target/aar-files" "$aars" "$target/classes"
unpack "$target/test-aar-files" "$target/test-aars" "$target/test-classes"

# 2. aapt 1 (Debian's aapt 10) reads some things written for aapt2 wrongly; rewrite them in
#    the unpacked copies:
#  - <id name="x"/> is aapt2 shorthand: aapt 1 wants <item type="id" name="x"/>
#  - <attr format=".." name="android:x"/> in a declare-styleable re-defines a framework
#    attribute for aapt 1 ("has already been defined"): drop the format
#  - <dimen name="x">30%</dimen>: aapt 1 takes a fraction only as <item type="dimen" format="fraction">
#  - res/*-v30 and newer name framework attributes and colors that API 29's framework-res
#    lacks: drop those folders (Robolectric then uses the default resources)
#  - a layout may name @id/x before any file declares @+id/x: aapt2 allows that, aapt 1 does
#    not; declare every such id once in an extra values file
rm -rf "$target/aapt-ids"
if [ "${AAPT_NO_FIXUPS:-0}" != 1 ]; then
  find "$aars" -mindepth 3 -maxdepth 3 -type d -path '*/res/*' \
    \( -name '*-v3[0-9]' -o -name '*-v[4-9][0-9]' \) -exec rm -rf {} +
  find "$aars" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
  mkdir -p "$target/aapt-ids/res/values"
  {
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    grep -rhoE '"@id/[A-Za-z0-9_]+"' "$base/src/main/res" "$aars"/*/res 2>/dev/null \
      | sed -E 's#"@id/([A-Za-z0-9_]+)"#\1#' | sort -u \
      | sed 's#.*#    <item type="id" name="&"/>#'
    echo '</resources>'
  } > "$target/aapt-ids/res/values/aapt-ids.xml"
fi

# 3. aapt. The app's res comes first: with several -S the leftmost wins, and
#    --auto-add-overlay adds what only the libraries define.
res=(-S "$base/src/main/res")
for dir in "$aars"/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res+=(-S "${dir%/}/res"); fi
done
if [ -d "$target/aapt-ids/res" ]; then res+=(-S "$target/aapt-ids/res"); fi
rm -rf "$gen" "$gen_libs" "$target/r-txt"
mkdir -p "$gen" "$gen_libs" "$target/r-txt"
(
  set -x
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$manifest" -A "$base/src/main/assets" \
    -I "$framework" \
    "${res[@]}" \
    -J "$gen" \
    --output-text-symbols "$target/r-txt" \
    -F "$target/resources.ap_"
)

# 4. library R classes (aapt's --extra-packages would write the app's whole R into each
#    package: tens of MB of source for javac and kotlinc)
declare -A rtxt
for dir in "$aars"/*/; do
  [ -s "$dir/R.txt" ] || continue
  pkg=$(manifest_package "$dir/AndroidManifest.xml")
  if [ -n "$pkg" ] && [ "$pkg" != "$app_package" ]; then rtxt[$pkg]+=" $dir/R.txt"; fi
done
for pkg in "${!rtxt[@]}"; do
  out=$gen_libs/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  # shellcheck disable=SC2086
  awk -v pkg="$pkg" -f "$base/tools/r-txt-to-java.awk" "$target/r-txt/R.txt" ${rtxt[$pkg]} > "$out"
done
echo "android-prepare: $(ls "$aars" | wc -l) AARs, R for $app_package and ${#rtxt[@]} library packages"
