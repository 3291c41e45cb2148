#!/usr/bin/env bash
# What Maven cannot do for an Android app: puts the AARs' classes on the class path and links the
# resources with Debian's aapt2 against Debian's framework-res.apk, keeping the ids of the two
# R.java files in src/main/java (those R classes are the ones compiled).
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar $t/res $t/r-all $t/generated-sources/r
mkdir -p $t/aar $t/res $t/r-all $t/generated-sources/r $t/classes $t/test-classes
libraries=()
packages=()
for aar in $(find $t/aars -name '*.aar' | sort); do
    name=$(basename "$aar" .aar)
    unzip -q -o "$aar" -d $t/aar/$name
    case "$aar" in */androidx/test/*) out=$t/test-classes ;; *) out=$t/classes ;; esac
    for jar in $t/aar/$name/classes.jar $t/aar/$name/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d $out
    done
    if [ -d $t/aar/$name/res ]; then
        aapt2 compile --dir $t/aar/$name/res -o $t/res/$name.zip
        libraries+=(-R $t/res/$name.zip)
        package=$(grep -o 'package="[^"]*"' $t/aar/$name/AndroidManifest.xml | cut -d'"' -f2)
        [ "$package" = androidx.cardview ] || packages+=("$package")
    fi
done

# One "package:type/name = 0x7f......" line per field of the given R classes.
app=com.ixberel.arabphotoeditor.arabsuiteditor
for r in src/main/java/com/ixberel/arabphotoeditor/arabsuiteditor/R.java src/main/java/androidx/cardview/R.java; do
    awk -v app=$app '
        /static final class/ { type = $5 }
        type != "styleable" && /static final int [A-Za-z0-9_]+ = [0-9]+;/ {
            name = $5; if (type == "style") gsub("_", ".", name)
            printf "%s:%s/%s = 0x%08x\n", app, type, name, $7 + 0
        }' "$r"
done > $t/stable-ids.txt

aapt2 compile --dir src/main/res -o $t/res/app.zip
aapt2 link -o $t/resources.ap_ -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml --auto-add-overlay --stable-ids $t/stable-ids.txt \
    --java $t/r-all --extra-packages "$(IFS=:; echo "${packages[*]}")" -A src/main/assets \
    "${libraries[@]}" -R $t/res/app.zip
(cd $t/r-all && find . -name R.java ! -path "./com/ixberel/*" ! -path "./androidx/cardview/*" \
    -exec cp --parents {} ../generated-sources/r \;)
