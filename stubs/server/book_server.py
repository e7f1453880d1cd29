#!/usr/bin/env python3
"""Stand-in for the book server (stubs/server): serves the sample book in book.json.

A form POST to any path: Bid=<book>&Data=Chapters answers that book's chapters as a JSON array of
{chapter_id, book_id, chapter_name}; Cid=<chapter>&Data=Detail answers that chapter's topics as a
JSON array of {topic_id, book_id, chapter_id, topic_name, detail}. An id it does not hold, or any
other request, answers the body !Error!.

    python3 book_server.py PORT          serve on 127.0.0.1:PORT
    python3 book_server.py --wait PORT   wait until that port accepts connections
"""
import json, os, socket, sys, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "book.json"), encoding="utf-8") as f:
    BOOKS = json.load(f)["books"]


def answer(form):
    data = form.get("Data", [""])[0]
    if data == "Chapters":
        for book in BOOKS:
            if str(book["book_id"]) == form.get("Bid", [""])[0]:
                return [{"chapter_id": c["chapter_id"], "book_id": book["book_id"], "chapter_name": c["chapter_name"]}
                        for c in book["chapters"]]
    if data == "Detail":
        for book in BOOKS:
            for c in book["chapters"]:
                if str(c["chapter_id"]) == form.get("Cid", [""])[0]:
                    return [dict(t, book_id=book["book_id"], chapter_id=c["chapter_id"]) for t in c["topics"]]
    return None


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        length = int(self.headers.get("Content-Length", 0))
        result = answer(parse_qs(self.rfile.read(length).decode("utf-8")))
        body = "!Error!" if result is None else json.dumps(result, ensure_ascii=False)
        self.reply(body)

    def do_GET(self):
        self.reply("!Error!")

    def reply(self, body):
        data = body.encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "text/html; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    if sys.argv[1] == "--wait":
        for _ in range(300):
            try:
                socket.create_connection(("127.0.0.1", int(sys.argv[2])), timeout=1).close()
                sys.exit(0)
            except OSError:
                time.sleep(0.1)
        sys.exit("book server did not start")
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
