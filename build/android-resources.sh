#!/usr/bin/env bash
# Run by exec-maven-plugin at generate-sources (see pom.xml). Needs Debian's aapt,
# android-framework-res and unzip. Arguments:
#   $1 target dir  $2 base dir  $3 other app packages whose code uses R (colon-separated)
# Input: target/aars.txt, written by dependency:list (scope and absolute path of every AAR).
# Output: AAR classes merged into target/classes (compile/runtime AARs) and
#         target/test-classes (test AARs); R.java in target/generated-sources/aapt;
#         resource package target/app.ap_ for Robolectric.
set -euo pipefail
target=$1 base=$2 app_extra=$3
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "$tool missing: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$framework" ] || { echo "$framework missing: apt-get install android-framework-res" >&2; exit 1; }

res=() pkgs=()
# dependency:list lines: "   group:artifact:aar:version:scope:/abs/path.aar" (graph order)
while IFS=' ' read -r coord scope aar; do
  dir=$target/aar/$coord
  if [ ! -e "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    # AAR res is written for aapt2 and API 3x; make it acceptable to aapt (v1) + API 29:
    #  - <id name="x"/> is aapt2 shorthand for <item type="id" name="x"/>
    #  - <attr format=".." name="android:x"/> re-declares a framework attr (constraintlayout)
    #  - androidx.core >= 1.7 lists android:lStar (API 31) in styleable ColorStateListItem.
    #    A local attr named android_lStar keeps the R field name that core's code reads
    #    (ColorStateListItem_android_lStar); hasValue() is false, so core uses app:lStar.
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#' {} + 2>/dev/null || true
    touch "$dir/.unpacked"
  fi
  # Maven can't put an AAR on a class path: merge classes.jar (+ libs/*.jar) into the
  # output folder, which Maven puts first on the compile and test class paths.
  classes=$target/classes
  [ "$scope" = test ] && classes=$target/test-classes
  mkdir -p "$classes"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
  done
  [ "$scope" = test ] && continue
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  # a library whose code uses its own R class ships a non-empty R.txt
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done < <(sed -n 's/^ *\([^:]*\):\([^:]*\):aar:\([^:]*\):\([a-z]*\):\([^ ]*\.aar\).*/\1.\2-\3 \4 \5/p' "$target/aars.txt")

gen=$target/generated-sources/aapt apk=$target/app.ap_
args=(package -f -m --auto-add-overlay
  -M "$base/src/main/AndroidManifest.xml"
  -I "$framework"
  -S "$base/src/main/res" "${res[@]}"
  -A "$base/src/main/assets"
  --extra-packages "$(IFS=:; echo "${app_extra:+$app_extra:}${pkgs[*]}")"
  -J "$gen" -F "$apk")
# up to date: same command line, and no input newer than the .ap_
if [ -f "$apk" ] && [ -f "$target/classes/com/mitezo/app/R.class" ] && [ "$(cat "$target/aapt.args" 2>/dev/null)" = "${args[*]}" ] && [ -z "$(find \
    "$base/src/main/res" "$base/src/main/assets" "$base/src/main/AndroidManifest.xml" "$0" -newer "$apk" -print -quit)" ]; then
  echo "aapt: $apk is up to date"; exit 0
fi
rm -rf "$gen" && mkdir -p "$gen"
echo "aapt ${args[*]}"
aapt "${args[@]}"
# compiled here, not as a source root: the project's own R.java copies are excluded from
# compilation by a pattern that would exclude these as well
mkdir -p "$target/classes"
javac -nowarn -encoding UTF-8 -d "$target/classes" $(find "$gen" -name R.java)
echo "${args[*]}" > "$target/aapt.args"
