#!/usr/bin/env bash
# The server replacement alone (stubs/stub/server), for several phones that join it with -Dsanchuang.api (see README).
# usage: bash build/server.sh [PORT]
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile >&2 </dev/null
# a plain JVM: without the Android framework jar, whose classes would make OkHttp take this for a phone
exec java -cp "$(tr ':' '\n' < target/phone.classpath | grep -v '/android-all' | paste -sd:)" stub.server.StubServer "$@"
