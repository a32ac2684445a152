#!/usr/bin/env bash
# The README's test command: installs what a fresh machine lacks (Debian's aapt and the framework resources it
# links against), then builds and runs all tests.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq
  apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
mvn -B test
