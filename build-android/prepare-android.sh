#!/usr/bin/env bash
# Android resource + AAR step for a plain Maven build (no Gradle, no Android SDK).
# Called by exec-maven-plugin in phase generate-sources, after maven-dependency-plugin has
# copied every AAR dependency to $BUILD/android/aars/<scope>/ (copy-dependencies,
# useSubDirectoryPerScope=true, prependGroupId=true). It does what AGP would do:
#   1. classes.jar (+ libs/*.jar) of each AAR -> target/classes (compile/runtime scope)
#      or target/test-classes (test scope), so javac, kotlinc and surefire see them;
#   2. app res + every AAR's res -> Debian's aapt (v1) against framework-res.apk ->
#      target/android/resources.ap_ (Robolectric's android_resource_apk), the app's R.java
#      (ids pinned by src/main/res/values/public.xml) and R.txt;
#   3. one R.java per AAR package, holding the fields of that AAR's R.txt with the final ids
#      (like AGP's non-transitive R classes; AAR classes reference e.g. androidx.core.R$styleable).
# Usage: prepare-android.sh BASEDIR BUILD_DIR AAPT FRAMEWORK_RES_APK ANDROID_ALL_JAR JAVA_HOME
set -euo pipefail
BASEDIR=$1; BUILD=$2; AAPT=$3; FRAMEWORK=$4; ANDROID_ALL=$5; JHOME=$6

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
WORK=$BUILD/android
AARS=$WORK/aars
UNPACKED=$WORK/unpacked
GEN=$BUILD/generated-sources/aapt

command -v "$AAPT" >/dev/null || { echo "prepare-android: '$AAPT' not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "prepare-android: $FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "prepare-android: unzip missing: apt-get install unzip" >&2; exit 1; }

rm -rf "$UNPACKED" "$GEN" "$WORK/shim" "$WORK/R.txt" "$WORK/resources.ap_"
mkdir -p "$UNPACKED" "$GEN" "$BUILD/classes" "$BUILD/test-classes"

manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
APP_PACKAGE=$(manifest_package "$MANIFEST")

# ---- 1. AAR classes -------------------------------------------------------------------------
main_aars=()
unpack_aar() { # $1=aar $2=classes destination; prints the unpacked dir
  local aar=$1 dest=$2 dir
  dir=$UNPACKED/$(basename "$aar" .aar)
  mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  local j
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$j" ]; then
      unzip -qo "$j" -d "$dest" -x 'META-INF/*.kotlin_module'
      # Kotlin finds a library's top-level functions through its module file; two libraries may
      # name theirs alike (rxbinding 3 and 4), so each is kept under its AAR's name.
      local m
      for m in $(unzip -Z1 "$j" 'META-INF/*.kotlin_module' 2>/dev/null); do
        mkdir -p "$dest/META-INF"
        unzip -p "$j" "$m" > "$dest/META-INF/$(basename "$aar" .aar)-$(basename "$m")"
      done
    fi
  done
  rm -f "$dest/module-info.class"   # a jar's module descriptor must not land in a class directory
  echo "$dir"
}
shopt -s nullglob
for aar in "$AARS"/compile/*.aar "$AARS"/runtime/*.aar; do
  main_aars+=("$(unpack_aar "$aar" "$BUILD/classes")")
done
test_count=0
for aar in "$AARS"/test/*.aar; do unpack_aar "$aar" "$BUILD/test-classes" >/dev/null; test_count=$((test_count+1)); done

# ---- 2. resources ---------------------------------------------------------------------------
res_args=(-S "$APP_RES")
lib_res=()
for dir in "${main_aars[@]}"; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt2-only syntax that aapt 1 rejects: <id name="x"/> -> <item type="id" name="x"/>;
    # a framework attr redeclared with a format inside a styleable -> a plain reference
    find "$dir/res" -path '*/values*' -name '*.xml' -exec \
      sed -i -E -e 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
                -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
    # aapt2 creates an id on its first @id/ reference; aapt 1 only on @+id/
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    lib_res+=("$dir/res"); res_args+=(-S "$dir/res")
  fi
done

# android:* attributes newer than framework-res.apk (API 29), e.g. android:lStar (API 31) used by
# androidx.core >= 1.7: aapt 1 cannot resolve them, so a stand-in "android" package declaring them
# at their real ids (read from android-all's android.R$attr) is given to aapt as a second -I.
include_args=(-I "$FRAMEWORK")
used=$( { grep -rhoE 'name="android:[A-Za-z0-9_]+"' "${lib_res[@]}" "$APP_RES" || true; } | sed -E 's/name="android:(.*)"/\1/'
       { grep -rhoE '[[:space:]]android:[A-Za-z0-9_]+=' "${lib_res[@]}" "$APP_RES" || true; } | sed -E 's/[[:space:]]android:(.*)=/\1/' )
used=$(echo "$used" | sort -u)
known=$("$AAPT" dump resources "$FRAMEWORK" 2>/dev/null | sed -n -E 's#.*spec resource 0x0101[0-9a-f]{4} android:attr/([A-Za-z0-9_]+).*#\1#p' | sort -u)
missing=$(comm -23 <(echo "$used") <(echo "$known") | grep -v '^$' || true)
if [ -n "$missing" ]; then
  ids=$("$JHOME/bin/javap" -cp "$ANDROID_ALL" -constants 'android.R$attr' | sed -n -E 's/.* static final int ([A-Za-z0-9_]+) = ([0-9]+);/\1 \2/p')
  mkdir -p "$WORK/shim/res/values"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$WORK/shim/AndroidManifest.xml"
  {
    echo '<resources>'
    for a in $missing; do
      id=$(echo "$ids" | awk -v a="$a" '$1==a {print $2}')
      [ -n "$id" ] || continue   # in neither framework-res.apk nor android-all: a word in a comment
      printf '  <attr name="%s"/>\n  <public type="attr" name="%s" id="0x%08x"/>\n' "$a" "$a" "$id"
    done
    echo '</resources>'
  } > "$WORK/shim/res/values/attrs.xml"
  echo "prepare-android: stand-in ids for android attrs newer than framework-res: $(echo $missing)"
  "$AAPT" package -f -x -M "$WORK/shim/AndroidManifest.xml" -S "$WORK/shim/res" -F "$WORK/shim/android-shim.apk"
  include_args+=(-I "$WORK/shim/android-shim.apk")
fi

asset_args=(); [ -d "$APP_ASSETS" ] && asset_args=(-A "$APP_ASSETS")
# The first -S is the base (the app); later ones are overlays that only add what the app lacks.
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res_args[@]}" "${asset_args[@]}" "${include_args[@]}" \
  -J "$GEN" --output-text-symbols "$WORK" -F "$WORK/resources.ap_" \
  2> >(grep -v -E 'ResTable_typeSpec entry count inconsistent|is beyond type entryCount' >&2)

# ---- 3. one R class per library package ------------------------------------------------------
declare -A rtxt=()
for dir in "${main_aars[@]}"; do
  [ -s "$dir/R.txt" ] || continue
  pkg=$(manifest_package "$dir/AndroidManifest.xml")
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] || continue
  rtxt[$pkg]="${rtxt[$pkg]:-} $dir/R.txt"
done
for pkg in "${!rtxt[@]}"; do
  out=$GEN/${pkg//.//}/R.java; mkdir -p "$(dirname "$out")"
  # shellcheck disable=SC2086
  sort -u ${rtxt[$pkg]} | awk -v pkg="$pkg" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
    { k = $2 " " $3; if (!(k in val)) next
      if (!($2 in seen)) { seen[$2] = 1; types[++n] = $2 }
      body[$2] = body[$2] "        public static final " $1 " " $3 " = " val[k] ";\n" }
    END { print "/* generated by prepare-android.sh from the AAR R.txt and the app R.txt */"
          print "package " pkg ";"; print "public final class R {"
          for (i = 1; i <= n; i++) { print "    public static final class " types[i] " {"; printf "%s", body[types[i]]; print "    }" }
          print "}" }' "$WORK/R.txt" - > "$out"
done
echo "prepare-android: ${#main_aars[@]} main AARs, $test_count test AARs, ${#lib_res[@]} res dirs, ${#rtxt[@]} library R classes, app package $APP_PACKAGE"
