#!/usr/bin/env bash
# Android step of the Maven build: Maven puts no AAR on a class path, so this unpacks each AAR listed in
# target/aars.txt (its classes.jar and libs/*.jar into target/classes), then runs aapt once over the app's res,
# the payment library's res and every AAR's res, generating the R classes and the resource apk that Robolectric reads.
set -euo pipefail
target=$1 repo=$2 framework=$3
base=$(cd "$(dirname "$0")/../.." && pwd)
aar_dir=$target/aar classes=$target/classes gen=$target/generated-sources/r
mkdir -p "$aar_dir" "$classes" "$gen" "$target/assets" "$target/test-classes/com/android/tools"

res_args=(-S "$base/src/main/res" -S "$base/src/main/res-open-web-sdk")
packages=com.open.open_web_sdk
IFS=: read -r -a aars < "$target/aars.txt" || true
for aar in "${aars[@]}"; do
    # folder named by group and artifact (artifact ids alone collide)
    rel=${aar#"$repo"/}
    artifact=$(basename "$(dirname "$(dirname "$rel")")")
    group=$(dirname "$(dirname "$(dirname "$rel")")" | tr / .)
    dir=$aar_dir/$group.$artifact
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -q -o "$jar" -x 'META-INF/*' -d "$classes"; fi
        done
    fi
    if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    # an R class committed in the sources (me.dm7.barcodescanner.zxing) stays the one
    if [ -s "$dir/R.txt" ] && [ ! -f "$base/src/main/java/${package//.//}/R.java" ]; then
        packages+=:$package
    fi
done

aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    "${res_args[@]}" --extra-packages "$packages" -J "$gen" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$target/assets
android_custom_package=com.torrerix.justpay
PROPS
