#!/usr/bin/env bash
# Turns the unpacked AARs (target/aar/{main,test}/<artifact>/) into class path entries,
# R.java files and a resource apk for Robolectric, using Debian's aapt (aapt1).
set -euo pipefail
B=$1; T=$B/target; APP_PKG=${2:-dev.dalnefen.nekos.uncensored}
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f $FW ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }
# 0. Unzip the AARs that maven-dependency-plugin copied to target/aar/{main,test}/*.aar
for scope in main test; do
  for f in $T/aar/$scope/*.aar; do
    [ -f "$f" ] || continue
    d=${f%.aar}; rm -rf $d; mkdir -p $d
    unzip -qo $f -d $d 'classes.jar' 'libs/*' 'AndroidManifest.xml' 'res/*' 2>/dev/null || true
  done
done
# 1. AAR classes: main ones into target/classes (compile+test class path), test ones into target/test-classes.
mkdir -p $T/classes $T/test-classes
unz(){ unzip -qo "$1" -d "$2"; rm -f "$2/module-info.class"; }
for scope in main test; do
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  for d in $T/aar/$scope/*/; do
    if [ -f $d/classes.jar ]; then unz $d/classes.jar $dest; fi
    for j in $d/libs/*.jar; do if [ -f "$j" ]; then unz "$j" $dest; fi; done
  done
done
# 2. Library resources, copied so that they can be patched for aapt1 + API 29 framework-res.
RES=$T/aar-res; GEN=$T/generated-sources/r
rm -rf $RES $GEN; mkdir -p $RES $GEN
pkgs=(); sargs=()
[ -d $B/src/main/res ] && sargs+=(-S $B/src/main/res)
MANIFEST=$B/src/main/AndroidManifest.xml
if [ ! -f $MANIFEST ]; then  # no manifest in the project: a bare one so that the library R classes are still made
  MANIFEST=$T/AndroidManifest.xml
  printf '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="%s"><application/></manifest>\n' $APP_PKG > $MANIFEST
fi
for d in $T/aar/main/*/ $T/aar/test/*/; do
  name=$(basename $d)
  pkg=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)
  # androidx.lifecycle.runtime's R$id is src/main/java/androidx/lifecycle/runtime/R$id.java.
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && [ "$pkg" != androidx.lifecycle.runtime ] && pkgs+=($pkg)
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
    cp -r $d/res $RES/$name
    # aapt1 + API 29 framework: no android:lStar (API 31) -> drop the attr declarations/uses.
    { grep -rl 'android:lStar' $RES/$name || true; } | xargs -r sed -i -e '/<attr name="android:lStar"/d' -e 's/ android:lStar="[^"]*"//g'
    # aapt1 does not know the <id name=".."/> short form (aapt2 does): rewrite to <item type="id" .../>.
    find $RES/$name -name '*.xml' -path '*/values*' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    # resource dirs qualified for API 30+ use attrs that API 29 framework-res lacks: leave them out.
    find $RES/$name -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)$' -exec rm -rf {} +
    sargs+=(-S $RES/$name)
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M $MANIFEST -I $FW "${sargs[@]}" \
  -J $GEN --extra-packages "$extra" -F $T/resources.ap_
# 3. Robolectric (binary resource mode) reads this from the test class path.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
P
echo "aapt: $(echo "$extra" | tr ':' '\n' | wc -l) library R packages, $(( ${#sargs[@]} / 2 )) res dirs"
