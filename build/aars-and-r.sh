#!/bin/sh
# Unpacks every AAR in the current folder (target/aars), puts its classes into target/classes,
# and lets aapt generate R for the app's packages and every library package.
# $1: the project folder, $2: the framework resources aapt links against.
set -e
base="$1"; framework="$2"; target="$base/target"
res=""; pkgs="cn.com.solvovex.mhsc"
for aar in *.aar; do
    dir="${aar%.aar}"
    if [ ! -d "$dir" ]; then
        mkdir "$dir"; (cd "$dir" && jar xf "../$aar")
        [ -f "$dir/classes.jar" ] && (cd "$target/classes" && jar xf "$OLDPWD/$dir/classes.jar")
    fi
    [ -d "$dir/res" ] && res="$res -S $dir/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    # butterknife.runtime's R is a file of the first commit
    [ -n "$pkg" ] && [ "$pkg" != "butterknife.runtime" ] && pkgs="$pkgs:$pkg"
done
rm -rf "$target/classes/META-INF/MANIFEST.MF"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$pkgs"
