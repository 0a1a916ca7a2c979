#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, res/ into aapt2), compiles and links the
# resources and the manifest with aapt2 into R classes and target/resources.ap_, and points Robolectric at them.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="${1:-$base/target}"
aars="$target/aars"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$aars/x"

res_args=()
packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$aars/x/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then
        unzip -qq -o "$jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
      fi
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      aapt2 compile --dir "$dir/res" -o "$dir/res.flat.zip"
    fi
    touch "$dir/.done"
  fi
  # each library's resources overlay the ones before, as the app's overlay them all
  [ -f "$dir/res.flat.zip" ] && res_args+=(-R "$dir/res.flat.zip")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done

# AARs that only the tests use (Robolectric's androidx.test): their classes go on the test class path.
for aar in "$target"/test-aars/*.aar; do
  [ -f "$aars/$(basename "$aar")" ] && continue
  unzip -qq -o "$aar" classes.jar -d "$target/test-aars/x" && unzip -qq -o "$target/test-aars/x/classes.jar" -d "$target/test-classes" -x 'META-INF/*' 2>/dev/null || true
done

# R packages that the code imports, except the app's own and those whose R the sources hold.
app_pkg=com.valvofen.Bee
while read -r pkg; do
  [ "$pkg" = "$app_pkg" ] && continue
  [ -f "$base/src/main/java/${pkg//.//}/R.java" ] && continue
  packages+=("$pkg")
done < <({ grep -rhoE '^import [A-Za-z0-9_.]+\.R;' "$base/src/main/java" | sed 's/^import \(.*\)\.R;/\1/'
           # packages whose files use their own package's R without importing one
           grep -rlE '\bR\.(id|layout|string|drawable|color|style|anim|mipmap)\.' "$base/src/main/java" |
             xargs grep -L '^import [A-Za-z0-9_.]*\.R;' | xargs sed -n 's/^package \([A-Za-z0-9_.]*\);.*/\1/p'
         } | sort -u)

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
rm -f "$target/app-res.flat.zip"
aapt2 compile --dir "$base/src/main/res" -o "$target/app-res.flat.zip"
aapt2 link --auto-add-overlay --no-version-vectors \
  --java "$target/generated-sources/r" \
  --manifest "$base/src/main/AndroidManifest.xml" \
  "${res_args[@]}" -R "$target/app-res.flat.zip" \
  -A "$base/src/main/assets" \
  -I "$framework" \
  --extra-packages "$extra" \
  -o "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$app_pkg
PROPS
