#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes on the
# class paths and runs Debian's aapt over the app's and the AARs' resources: R.java + resources.ap_.
set -e
FRAMEWORK=$1
T=target
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/test-classes $T/generated-sources/r
RES=(-S src/main/res)
PKGS=()
for scope in compile runtime provided test; do
  [ -d $T/aar/$scope ] || continue
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for aar in $T/aar/$scope/*.aar; do
    d=$T/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qqo "$jar" -d $out -x 'META-INF/*' 2>/dev/null || true
    done
    if [ -d "$d/res" ]; then
      # aapt v1 reads neither aapt2's <id/> form nor android: attrs with a format in styleables.
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr[^>]*name="android:[^"]*"[^>]*) format="[^"]*"#\1#g' \
        -e 's#(<attr[^>]*) format="[^"]*"([^>]*name="android:[^"]*")#\1\2#g' {} +
      if [ -s "$d/R.txt" ]; then
        mkdir -p "$d/res/values"
        { echo '<resources>'; awk '$1=="int" && $2=="id" {print "<item type=\"id\" name=\""$3"\"/>"}' "$d/R.txt"; echo '</resources>'; } > "$d/res/values/aapt1_ids.xml"
      fi
      RES+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
      PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
    fi
  done
done
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  "${RES[@]}" "${ASSETS[@]}" -J $T/generated-sources/r ${EXTRA:+--extra-packages $EXTRA} -F $T/resources.ap_
