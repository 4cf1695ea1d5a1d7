#!/usr/bin/env bash
# Generates R.java (app package + each AAR package with resources + EXTRA_PACKAGES) and the compiled
# resource package target/resources.ap_ from src/main/res merged with the AARs' res/.
# Env: APP_PACKAGE, EXTRA_PACKAGES (colon separated), AAR_DIR, OUT (target dir), BASE (project dir)
set -euo pipefail
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }
rm -rf "$OUT/generated-sources/r"; mkdir -p "$OUT/generated-sources/r"
# aapt (v1) has no "navigation" resource type: stage the app res, move res/navigation*/ to res/xml*/,
# rewrite @navigation/ references, and add an R.navigation class (same ids) to every generated R.java afterwards.
STAGE="$OUT/res-app"; rm -rf "$STAGE"; cp -r "$BASE/src/main/res" "$STAGE"
nav_names=()
for nd in "$STAGE"/navigation*; do
  [ -d "$nd" ] || continue
  xd="$STAGE/xml${nd#$STAGE/navigation}"; mkdir -p "$xd"
  for f in "$nd"/*.xml; do nav_names+=("$(basename "$f" .xml)"); mv "$f" "$xd/"; done
  rmdir "$nd"
done
if [ ${#nav_names[@]} -gt 0 ]; then
  grep -rl '@navigation/' "$STAGE" --include='*.xml' | xargs -r sed -i 's#@navigation/#@xml/#g'
fi
res_args=(-S "$STAGE")
# AAR values files use aapt2-only syntax; rewrite for aapt (v1):
#  <id name="x"/>                          -> <item type="id" name="x"/>
#  <attr format="..." name="android:foo"/>  -> <attr name="android:foo"/>   (aapt1: "has already been defined")
normalize() {
  find "$@" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
  # aapt1 rejects forward references "@id/x" to an "@+id/x" later in the same file: use @+id everywhere outside values
  find "$@" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r grep -lZ '"@id/' | xargs -0 -r sed -i 's#"@id/#"@+id/#g' || true
}
pkgs=()
for d in "$AAR_DIR"/*/; do
  d=${d%/}
  # an R class for each library that has resources (only those libraries' classes read an R)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | sed 's/package="//;s/"$//')
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
lib_res=(); for d in "$AAR_DIR"/*/res; do [ -d "$d" ] && lib_res+=("$d"); done
[ ${#lib_res[@]} -gt 0 ] && normalize "${lib_res[@]}"
normalize "$STAGE"
[ -n "${EXTRA_PACKAGES:-}" ] && IFS=: read -r -a extra <<<"$EXTRA_PACKAGES" && pkgs+=("${extra[@]}")
extra_pk=$(printf '%s\n' "${pkgs[@]}" | grep -vx "$APP_PACKAGE" | sort -u | paste -sd: -)
asset_args=(); [ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK" \
  -J "$OUT/generated-sources/r" \
  --extra-packages "$extra_pk" \
  --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_"
set +x
# R.navigation.<graph> = R.xml.<graph>
if [ ${#nav_names[@]} -gt 0 ]; then
  body=""
  for n in $(printf '%s\n' "${nav_names[@]}" | sort -u); do
    id=$(awk -v n="$n" '$1=="int" && $2=="xml" && $3==n {print $4}' "$OUT/R.txt")
    [ -n "$id" ] || { echo "no id for navigation $n" >&2; exit 1; }
    body+="        public static final int $n = $id;"$'\n'
  done
  find "$OUT/generated-sources/r" -name R.java | while read -r r; do
    awk -v body="$body" '{print} /^public final class R \{/ && !done {print "    public static final class navigation {"; printf "%s", body; print "    }"; done=1}' "$r" > "$r.tmp" && mv "$r.tmp" "$r"
  done
fi
echo "aapt: $(find "$OUT/generated-sources/r" -name R.java | wc -l) R.java files, $(stat -c %s "$OUT/resources.ap_") bytes resources.ap_"
