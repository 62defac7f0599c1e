#!/usr/bin/env bash
# Stand-in build step (run by Maven before the tests): makes, under <builddir>/stubs,
#  - libnative-lib.so: the native library stand-in (native-lib.c, gcc + the JDK's JNI headers);
#  - hosts: a hosts file for -Djdk.net.hosts.file putting every host name the app calls on one
#    loopback address (127.x.y.z, taken from this checkout's path so that two checkouts on one
#    machine can each run their stand-in server on port 443);
#  - server.p12 / truststore.p12: the stand-in server's RSA key with a certificate for all those
#    names, and the JDK's trust store plus that certificate (-Djavax.net.ssl.trustStore).
# usage: build-stubs.sh <basedir> <builddir> <java.home>
set -euo pipefail
BASE=$1; OUT=$2/stubs; JHOME=$3
HERE=$BASE/stubs
PASS=changeit
NAMES="api.qrl-service.example auth.qrl-service.example asset.qrl-service.example portal.example
 vendor.example www.vendor.example qrl.vendor.example catalog.vendor.example lookup.example"
mkdir -p "$OUT"

# native library stand-in
if [ ! -f "$OUT/libnative-lib.so" ] || [ "$HERE/native-lib.c" -nt "$OUT/libnative-lib.so" ]; then
  gcc -shared -fPIC -O2 -I"$JHOME/include" -I"$JHOME/include/linux" \
    "$HERE/native-lib.c" -o "$OUT/libnative-lib.so"
fi

# hosts file
h=$(printf %s "$BASE" | cksum | cut -d' ' -f1)
ADDR=127.$(( (h >> 16) % 254 + 1 )).$(( (h >> 8) % 256 )).$(( h % 254 + 1 ))
{
  echo "$ADDR $(echo $NAMES)"
  echo "127.0.0.1 localhost $(hostname 2>/dev/null || cat /proc/sys/kernel/hostname)"
} >"$OUT/hosts"

# server keys and trust store
if [ ! -f "$OUT/truststore.p12" ] || [ "$0" -nt "$OUT/truststore.p12" ]; then
  rm -f "$OUT/server.p12" "$OUT"/*.crt
  SAN=$(for n in $NAMES localhost; do printf 'dns:%s,' "$n"; done)ip:127.0.0.1
  # RSA only: the ECDHE_RSA (and, on the JDK's TLS, DHE_RSA) suites that LookUpServiceTag allows
  keytool -genkeypair -alias stand-in -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=QRL stand-in server" -ext "SAN=$SAN" \
    -keystore "$OUT/server.p12" -storetype PKCS12 -storepass "$PASS" -keypass "$PASS" 2>/dev/null
  keytool -exportcert -alias stand-in -keystore "$OUT/server.p12" -storepass "$PASS" \
    -file "$OUT/stand-in.crt" 2>/dev/null
  keytool -importkeystore -srckeystore "$JHOME/lib/security/cacerts" -srcstorepass changeit \
    -destkeystore "$OUT/truststore.p12.tmp" -deststoretype PKCS12 -deststorepass "$PASS" >/dev/null 2>&1 || true
  keytool -importcert -noprompt -alias stand-in -file "$OUT/stand-in.crt" \
    -keystore "$OUT/truststore.p12.tmp" -storetype PKCS12 -storepass "$PASS" 2>/dev/null
  mv "$OUT/truststore.p12.tmp" "$OUT/truststore.p12"
fi
echo "stand-ins: $OUT (server address $ADDR)"
