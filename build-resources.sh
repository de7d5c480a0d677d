#!/usr/bin/env bash
# Runs in generate-sources: unpacks each AAR, puts its classes on the class path, makes R with
# Debian's aapt from the app's and the AARs' resources, tells Robolectric where they are, and
# makes the backend stand-in's certificate and the trust store the tests use.
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p target/classes target/generated-sources/r target/test-classes/com/android/tools
res=() packages=()
for file in target/aars/*.aar; do
  aar=${file%.aar}
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d target/classes
  if [ -d "$aar/res" ]; then
    res+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.galdaro.earnpay
PROPS
if [ ! -f target/trust.jks ]; then
  keytool -genkeypair -keystore target/backend.jks -storepass earnpay -alias backend -keyalg RSA \
    -dname CN=rewards.example -validity 3650 \
    -ext SAN=dns:rewards.example,dns:rewards-backend.example,dns:backend.example
  keytool -exportcert -keystore target/backend.jks -storepass earnpay -alias backend -file target/backend.cer
  keytool -importcert -noprompt -keystore target/trust.jks -storepass earnpay -alias backend -file target/backend.cer
fi
