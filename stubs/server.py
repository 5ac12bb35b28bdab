#!/usr/bin/env python3
"""Stand-in for the portal's content server (not the real server), Python 3 standard library only.
Serves the JSON in data.json and, under /img/NAME, a plain solid-colour square, one colour per name.
Image addresses in the data ("/img/...") become whole URLs on the host the request came to.
Usage: python3 stubs/server.py [port]   (default 8765, ServersPort's default)"""
import hashlib, json, os, struct, sys, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"), encoding="utf-8"))


def square(name, size=96):
    rgb = hashlib.md5(name.encode()).digest()[:3]
    def chunk(kind, body):
        return struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body))
    rows = (b"\0" + rgb * size) * size
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        if url.path.startswith("/img/"):
            return self.reply(square(url.path[5:]), "image/png")
        if url.path == "/channel_list":
            body = DATA["channels"]
        elif url.path == "/ad_list":
            body = {"msg": "ad", "list": DATA["ads"].get(query.get("chid"), [])}
        elif url.path == "/pro_list":
            body = DATA["products"].get("%s/%s" % (query.get("id"), query.get("page")), [])
        elif url.path == "/weather":
            body = DATA["weather"]
        else:
            return self.send_error(404)
        text = json.dumps(body, ensure_ascii=False).replace('"/img/', '"http://%s/img/' % self.headers["Host"])
        self.reply(text.encode("utf-8"), "application/json; charset=utf-8")

    def reply(self, body, kind):
        self.send_response(200)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    print("content server stand-in on http://localhost:%d/" % port)
    ThreadingHTTPServer(("localhost", port), Handler).serve_forever()
