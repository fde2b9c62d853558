#!/usr/bin/env bash
# Starts or stops the stand-in back end (stubs/server): compiles it into target/server, makes its certificate,
# the JVM hosts file that maps every host the app names to the server's loopback address, and the trust store
# that the tests' JVM trusts (pom.xml's surefire argLine points at target/server/hosts and truststore.p12).
# usage: stubs/server/run.sh start|stop|status
set -euo pipefail
HERE="$(cd "$(dirname "$0")" && pwd)"
ROOT="$(cd "$HERE/../.." && pwd)"
OUT="$ROOT/target/server"
PASS=changeit
PIDF="$OUT/server.pid"
# one loopback address per checkout, so that checkouts side by side don't share a server (STUB_SERVER_IP overrides)
SUM=$(printf %s "$ROOT" | cksum | cut -d' ' -f1)
IP=${STUB_SERVER_IP:-127.77.$(( SUM / 256 % 250 + 1 )).$(( SUM % 250 + 1 ))}

running() { [ -f "$PIDF" ] && kill -0 "$(cat "$PIDF")" 2>/dev/null; }

answers() ( # GET /__test/ping over plain HTTP
  exec 3<>"/dev/tcp/$IP/80" || exit 1
  printf 'GET /__test/ping HTTP/1.0\r\nHost: stub\r\n\r\n' >&3
  IFS= read -r -t 5 first <&3 || true
  timeout 5 cat <&3 >/dev/null || true
  [[ "$first" == *" 200"* ]]
) 2>/dev/null

stop() {
  if running; then
    local pid; pid=$(cat "$PIDF")
    kill "$pid"
    for _ in $(seq 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.1; done
  fi
  rm -f "$PIDF"
}

start() {
  stop
  mkdir -p "$OUT/classes"
  javac -nowarn -encoding UTF-8 -d "$OUT/classes" "$HERE"/src/stubserver/*.java
  # every host name the app's code, resources and stand-ins name (the anonymised hosts end in .example)
  grep -rhoE '[A-Za-z0-9][A-Za-z0-9.-]*\.example\b' "$ROOT/src/main" "$ROOT/stubs" 2>/dev/null \
    | tr 'A-Z' 'a-z' | sort -u > "$OUT/names"
  { echo "127.0.0.1 localhost $(hostname)"; sed "s/^/$IP /" "$OUT/names"; } > "$OUT/hosts"
  # a fresh certificate for all those names, and a trust store holding it
  rm -f "$OUT/server.p12" "$OUT/truststore.p12" "$OUT/server.crt"
  local san; san="ip:$IP,$(sed 's/^/dns:/' "$OUT/names" | paste -sd,)"
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub-server \
    -ext "SAN=$san" -keystore "$OUT/server.p12" -storetype PKCS12 -storepass $PASS -keypass $PASS >/dev/null 2>&1
  keytool -exportcert -rfc -alias server -keystore "$OUT/server.p12" -storepass $PASS -file "$OUT/server.crt" >/dev/null 2>&1
  keytool -importcert -noprompt -alias server -file "$OUT/server.crt" -keystore "$OUT/truststore.p12" \
    -storetype PKCS12 -storepass $PASS >/dev/null 2>&1
  nohup java -cp "$OUT/classes" stubserver.Main "$HERE/data.json" "$IP" 80 443 "$OUT/server.p12" $PASS \
    > "$OUT/server.log" 2>&1 &
  echo $! > "$PIDF"
  for _ in $(seq 100); do
    if answers; then echo "stub server up on $IP (http 80, https 443), log $OUT/server.log"; return 0; fi
    running || break
    sleep 0.2
  done
  echo "stub server did not start; see $OUT/server.log" >&2
  cat "$OUT/server.log" >&2 || true
  stop
  return 1
}

case "${1:-}" in
  start) start ;;
  stop) stop ;;
  status) if running && answers; then echo "up on $IP"; else echo down; exit 1; fi ;;
  *) echo "usage: $0 start|stop|status" >&2; exit 2 ;;
esac
