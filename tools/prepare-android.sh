#!/usr/bin/env bash
# Adapted from shared/android-build. Run by exec-maven-plugin in phase generate-sources (see pom.xml); all inputs come as environment variables.
#  1. unpacks each AAR (':'-separated lists from dependency:build-classpath) into $AAR_DIR/{main,test}/<file name>/
#  2. empties target/classes and target/test-classes, then extracts the classes of each AAR (classes.jar, libs/*.jar)
#     into target/classes (main AARs) or target/test-classes (test-only AARs): kapt, kotlinc, javac and surefire
#     already have those directories on their class path
#  3. links the app's res/ with the res/ of every main AAR, using Debian's aapt (aapt1) against the API-29
#     framework-res.apk, and writes R.java for the manifest package, for $EXTRA_PACKAGES and for every AAR package
#     that has an R (non-empty R.txt: its classes use <package>.R, which an AAR does not ship), plus the binary
#     resources (resources.arsc, compiled XML, manifest) as an APK for Robolectric (android_resource_apk).
set -euo pipefail
for v in AAR_DIR CLASSES_DIR TEST_CLASSES_DIR MANIFEST APP_RES FRAMEWORK_RES R_DIR RES_APK; do
  [ -n "${!v:-}" ] || { echo "prepare-android.sh: $v is not set" >&2; exit 1; }
done
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip not found: apt-get install -y unzip" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: apt-get install -y android-framework-res" >&2; exit 1; }

# unpack SCOPE LIST CLASSES: unpacks each AAR of LIST once, extracts its classes into CLASSES, sets $dirs
unpack() {
  local scope=$1 list=$2 classes=$3 aar dir jar
  local -a files
  IFS=: read -ra files <<< "$list"
  dirs=()
  mkdir -p "$AAR_DIR/$scope" "$classes"
  for aar in "${files[@]}"; do
    [ -n "$aar" ] || continue
    dir=$AAR_DIR/$scope/$(basename "$aar" .aar)
    if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
      rm -rf "$dir"
      mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      # aapt2 shorthand that aapt1 rejects ("Found tag id where item is expected"): <id name="x"/>
      if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*/*.xml' -exec \
          sed -i -E 's#<id([[:space:]]+name="[^"]*")[[:space:]]*/>#<item type="id"\1/>#g' {} +
      fi
      touch "$dir/.unpacked"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -u -o "$jar" -d "$classes"; fi
    done
    dirs+=("$dir")
  done
}

# target/classes and target/test-classes are rebuilt from scratch on every build: kapt must see the AAR
# classes there and must not see app classes of an earlier build (Dagger skips generating factories it finds
# compiled there), and kotlinc reads stale META-INF/*.kotlin_module files (e.g. after a Kotlin version change).
# kotlinc and javac recompile everything anyway (no incremental compilation is configured).
case "$CLASSES_DIR" in */target/classes) rm -rf "$CLASSES_DIR" ;; esac
# the copy of the sources that build (made next, by maven-resources-plugin) must not keep a file left out since
case "${SRC_COPY:-}" in */target/build-src) rm -rf "$SRC_COPY" ;; esac
case "$TEST_CLASSES_DIR" in */target/test-classes) rm -rf "$TEST_CLASSES_DIR" ;; esac
unpack test "${TEST_AARS:-}" "$TEST_CLASSES_DIR"
unpack main "${MAIN_AARS:-}" "$CLASSES_DIR"
main_dirs=("${dirs[@]}")

packages=${EXTRA_PACKAGES:-}
res_args=(-S "$APP_RES")
for dir in "${main_dirs[@]}"; do
  [ -s "$dir/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  if [ -n "$pkg" ]; then packages=${packages:+$packages:}$pkg; fi
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
done

rm -rf "$R_DIR" && mkdir -p "$R_DIR" "$(dirname "$RES_APK")"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res_args[@]}" -I "$FRAMEWORK_RES" \
  ${packages:+--extra-packages "$packages"} \
  ${APP_ASSETS:+-A "$APP_ASSETS"} -J "$R_DIR" -F "$RES_APK"
echo "prepare-android.sh: ${#main_dirs[@]} AARs; R classes for: ${packages//:/ }"
