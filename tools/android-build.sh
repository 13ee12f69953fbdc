#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar: their classes go to the class path
# (target/classes, or target/test-classes for the androidx.test ones that Robolectric brings),
# their resources and the app's own go through Debian's aapt, which writes R and the resources .ap_.
set -euo pipefail
base=$1
target=$2
out=$target/aar-unpacked
rm -rf "$out" "$target/generated-sources/r"
mkdir -p "$out" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res=()
pkgs=()
for aar in $(find "$target/aar" -name '*.aar' | sort); do
  rel=${aar#"$target/aar/"}
  dir=$out/${rel//\//_}
  unzip -qo "$aar" -d "$dir"
  case "$aar" in
    */androidx/*) classes=$target/test-classes ;;
    *) classes=$target/classes ;;
  esac
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    # some jars hold nothing but META-INF (support-v4 is an empty umbrella, Bugly keeps its classes in libs/)
    if [ -f "$jar" ] && [ "$(unzip -Z1 "$jar" 2>/dev/null | grep -c '\.class$')" -gt 0 ]; then
      unzip -qo "$jar" -d "$classes" -x 'META-INF/*'
    fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
# com.iflytek.lab, the maker's library, has its own R over the app's resources
extra=$(IFS=:; echo "com.iflytek.lab:${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" \
  -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" \
  -J "$target/generated-sources/r" \
  -F "$target/resources.ap_"
