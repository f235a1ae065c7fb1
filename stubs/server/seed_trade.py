# Stand-in server seed (the platform's server can't be had): adds the trade data of the purchase order, order,
# dispatch and question modules to seed.json — loads it, replaces only these keys (and company 3, a second
# seller) and dumps it again. Run: python3 stubs/server/seed_trade.py
import json
import os

SEED = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'seed.json')


def states(*pairs):
    return [{'statusCode': c, 'statusDisplay': d} for c, d in pairs]


def kinds(*pairs):
    return [{'code': c, 'display': d} for c, d in pairs]


def main():
    with open(SEED, encoding='utf-8') as f:
        seed = json.load(f)

    seed['companies'] = [c for c in seed['companies'] if c['id'] != 3] + [{
        'id': 3, 'companyName': '苏州联达建材有限公司', 'companyStatus': {'statusCode': 2, 'statusDisplay': '已上线'},
        'addrArea': '320505', 'companyAddress': '长江路66号', 'businessContacts': '周经理', 'companyPhone': '0512-66000003',
        'registerCapital': 1000.0, 'staffSize': '50-100', 'operatRange': '钢材、水泥、五金销售',
        'businessNum': '320500000000003', 'businessRegister': '', 'orgNum': '11223344-3', 'orgCertificate': '',
        'taxRegisterNum': '320500000000033', 'taxRegister': ''}]

    seed['purchaseOrderStates'] = states((1, '编辑中'), (2, '竞价中'), (3, '已开标'), (4, '流标'), (5, '已完成'))
    seed['quoteStates'] = states((-1, '已退出'), (0, '未报价'), (1, '已报价'), (3, '未中标'), (4, '已中标'))
    seed['purchaseOrderTypes'] = kinds((1, '公开'), (2, '暗标'))
    seed['expressKinds'] = kinds((1, '自提'), (2, '配送'))
    seed['orderStates'] = states((1, '待签约'), (2, '已签约'), (3, '执行中'), (4, '已完成'), (5, '已取消'))
    seed['dispatchStates'] = states((1, '待生成出库单'), (2, '已审核'), (3, '待付款'), (5, '已发货'), (6, '已完成'))
    seed['questionStates'] = states((1, '待处理'), (2, '处理中'), (3, '已关闭'))

    # purchase orders of the buyer company 1: (name, state, type, manager, created, open, quote count, class, area,
    # qualified suppliers, materials: (name, brand, model, count, unit))
    orders = [
        ('二号楼钢材采购', 1, 1, 1, '2023-09-05 09:00', '', -1, 1, 320106, 0,
         [('HRB400 螺纹钢', '沙钢', 'Φ16', 40, '吨'), ('焊接钢管', '', 'DN50', 200, '米')]),
        ('三号楼螺纹钢采购', 2, 1, 1, '2023-09-20 09:00', '2024-04-30 10:00', 3, 11, 320106, 2,
         [('HRB400 螺纹钢', '沙钢', 'Φ12', 50, '吨'), ('焊接钢管', '', 'DN50', 300, '米'), ('高强螺栓', '', 'M16', 2000, '套')]),
        ('一号楼水泥采购', 3, 2, 2, '2023-10-08 09:00', '2024-02-20 10:00', 2, 21, 320104, 2,
         [('P.O 42.5 水泥', '海螺', '袋装', 200, '吨')]),
        ('临时设施五金采购', 4, 1, 2, '2023-10-25 09:00', '2024-02-25 10:00', 1, 31, 320102, 0,
         [('膨胀螺栓', '', 'M12', 1000, '套'), ('钢丝绳', '', '6×19', 500, '米')]),
        ('地下室钢管采购', 5, 1, 1, '2023-11-10 09:00', '2023-12-20 10:00', 2, 12, 320106, 1,
         [('无缝钢管', '', 'Φ89', 120, '米')]),
        ('五号楼钢材采购', 2, 2, 2, '2023-11-28 09:00', '2024-05-10 10:00', 2, 1, 320508, 1,
         [('HRB400E 抗震螺纹钢', '南钢', 'Φ18', 80, '吨'), ('镀锌角钢', '', '50×5', 30, '吨')]),
        ('六号楼紧固件采购', 2, 1, 1, '2023-12-12 09:00', '2024-05-15 10:00', -1, 31, 330106, 1,
         [('六角螺栓', '', 'M20', 5000, '套'), ('平垫圈', '', 'M20', 5000, '个')]),
        ('七号楼水泥采购', 1, 1, 2, '2024-01-06 09:00', '', -1, 2, 320104, 0, []),
        ('车库钢筋采购', 5, 1, 1, '2024-01-22 09:00', '2024-01-30 10:00', 2, 11, 320106, 1,
         [('HRB400 螺纹钢', '永钢', 'Φ20', 60, '吨')]),
        ('围挡钢管采购', 3, 1, 2, '2024-02-08 09:00', '2024-02-14 10:00', 2, 12, 320102, 2,
         [('焊接钢管', '', 'DN80', 400, '米')]),
        ('办公楼水泥采购', 4, 1, 1, '2024-02-26 09:00', '2024-03-05 10:00', 1, 21, 320106, 0,
         [('P.S 32.5 水泥', '', '散装', 150, '吨')]),
        ('宿舍楼五金采购', 5, 2, 2, '2024-03-08 09:00', '2024-03-15 10:00', 2, 31, 320104, 1,
         [('自攻螺钉', '', 'ST4.2', 20000, '个')]),
    ]
    seed['purchaseOrders'], seed['purchaseOrderMaterials'] = [], []
    for n, (name, state, kind, manager, created, open_time, count, goods_class, area, fied, materials) in enumerate(orders, 1):
        seed['purchaseOrders'].append({
            'id': n, 'name': name, 'companyId': 1, 'managerId': manager, 'state': state, 'type': kind,
            'remark': '请按图纸要求供货，含税含运费。', 'createTime': created, 'openTime': open_time,
            'supportQuoteCount': count, 'range': '江苏省内', 'expressKind': 2, 'goodsClassId': goods_class,
            'areaCode': area, 'fiedSupplierCount': fied})
        for material, brand, model, amount, unit in materials:
            seed['purchaseOrderMaterials'].append({
                'id': len(seed['purchaseOrderMaterials']) + 1, 'purchaseOrderId': n, 'materialOrGoodsName': material,
                'companyName': brand, 'model': model, 'count': float(amount), 'unit': unit, 'remark': '',
                'arriveTime': open_time[:10], 'receiveType': '工地收货', 'receiveAddress': '南京市鼓楼区中山北路100号',
                'deliveryType': 2})

    docs = [(1, '图纸说明.txt', '二号楼钢材：按结构施工图 G-01 至 G-12 供货。'),
            (2, '技术要求.txt', '螺纹钢须附质保书，钢管壁厚不小于 3.5mm，螺栓 10.9 级。'),
            (2, '验收标准.html', '<html><head><meta charset="utf-8"/></head><body><h3>验收标准</h3><p>到货后三日内抽检，不合格整批退回。</p></body></html>'),
            (3, '水泥检验规范.txt', '每批水泥附出厂检验报告，3 天强度不低于 17MPa。'),
            (6, '钢材规格说明.txt', '抗震钢筋强屈比不小于 1.25，角钢热镀锌层不小于 85μm。')]
    seed['specifications'] = [{'id': n, 'purchaseOrderId': po, 'documentsOldName': name, 'uploadTime': '2024-03-01 10:00',
                               'uploadType': name.rsplit('.', 1)[1], 'text': text} for n, (po, name, text) in enumerate(docs, 1)]

    # the sellers' own goods: (company, name, model, unit, brand, reference unit price)
    goods = [(2, 'HRB400 螺纹钢', 'Φ12', '吨', '沙钢', 4100), (2, 'HRB400 螺纹钢', 'Φ20', '吨', '永钢', 4080),
             (2, '焊接钢管', 'DN50', '米', '友发', 35), (2, '焊接钢管', 'DN80', '米', '友发', 80),
             (2, '高强螺栓', 'M16', '套', '晋亿', 3.5), (2, 'HRB400E 抗震螺纹钢', 'Φ18', '吨', '南钢', 4300),
             (2, '无缝钢管', 'Φ89', '米', '天钢', 180), (2, 'P.O 42.5 水泥', '袋装', '吨', '海螺', 450),
             (2, '六角螺栓', 'M20', '套', '晋亿', 2.2), (2, '平垫圈', 'M20', '个', '晋亿', 0.3),
             (2, '自攻螺钉', 'ST4.2', '个', '晋亿', 0.12), (2, 'P.S 32.5 水泥', '散装', '吨', '海螺', 420),
             (3, 'HRB400 螺纹钢', 'Φ12', '吨', '沙钢', 4090), (3, '焊接钢管', 'DN50', '米', '华岐', 36),
             (3, '高强螺栓', 'M16', '套', '恒光', 3.3), (3, 'P.O 42.5 水泥', '袋装', '吨', '盘固', 460),
             (3, '膨胀螺栓', 'M12', '套', '恒光', 1.5), (3, '焊接钢管', 'DN80', '米', '华岐', 78),
             (3, 'HRB400E 抗震螺纹钢', 'Φ18', '吨', '沙钢', 4280), (3, '镀锌角钢', '50×5', '吨', '华岐', 5200)]
    company_address = {2: '江苏 苏州 姑苏', 3: '江苏 苏州 虎丘'}
    seed['companyGoods'] = [{'id': n, 'companyId': c, 'name': name, 'model': model, 'unit': unit,
                             'imageNumber': 'CG%04d' % n, 'materialQuality': '', 'brandName': brand,
                             'deliveryAddress': company_address[c], 'classFlag': 1, 'refUnitPrice': float(price)}
                            for n, (c, name, model, unit, brand, price) in enumerate(goods, 1)]

    # quotes: (order, company, sale manager, state, quotes left, reason, unit prices, unit freights)
    quotes = [(2, 2, 4, 1, 1, '', [4150, 36, 3.6], [20, 1, 0.1]),
              (2, 3, 0, 1, 2, '', [4120, 37, 3.4], [25, 1.2, 0.1]),
              (3, 2, 3, 4, 0, '', [455], [10]),
              (3, 3, 0, 3, 1, '', [470], [12]),
              (4, 3, 0, -1, 1, '库存不足，无法按期供货', [0, 0], [0, 0]),
              (5, 2, 3, 4, 1, '', [180], [5]),
              (6, 3, 0, 1, 1, '', [4280, 5200], [30, 40]),
              (7, 2, 3, 0, -1, '', [0, 0], [0, 0]),
              (9, 2, 4, 4, 0, '', [4080], [15]),
              (10, 2, 4, 3, 1, '', [82], [2]),
              (10, 3, 0, 4, 1, '', [79], [2]),
              (11, 2, 3, -1, 0, '价格波动较大，放弃报价', [440], [8]),
              (12, 2, 4, 4, 1, '', [0.12], [0.01])]
    seed['quotes'], seed['materialQuotes'] = [], []
    for n, (po, company, manager, state, left, reason, prices, freights) in enumerate(quotes, 1):
        materials = [m for m in seed['purchaseOrderMaterials'] if m['purchaseOrderId'] == po]
        freight = sum(f * m['count'] for f, m in zip(freights, materials))
        seed['quotes'].append({'id': n, 'purchaseOrderId': po, 'companyId': company, 'saleManagerId': manager,
                               'state': state, 'leftQuoteCount': left, 'transportationMoney': round(freight, 2),
                               'quotationInfo': reason, 'createTime': '2024-03-01 10:00'})
        for m, price, unit_freight in zip(materials, prices, freights):
            linked = next(g['id'] for g in seed['companyGoods'] if g['companyId'] == company
                          and g['name'] == m['materialOrGoodsName'] and g['model'] == m['model']) \
                if any(g['companyId'] == company and g['name'] == m['materialOrGoodsName'] and g['model'] == m['model']
                       for g in seed['companyGoods']) else 0
            seed['materialQuotes'].append({'id': len(seed['materialQuotes']) + 1, 'quoteId': n, 'materialId': m['id'],
                                           'linkedGoodsID': linked, 'unitPrice': float(price),
                                           'unitTransportationMoney': float(unit_freight), 'otherRemark': ''})

    # orders of the buyer company 1: (name, purchase order, seller, purchase manager, sale manager, state, created,
    # goods lines: (name, model, unit, amount, unit price))
    address = '南京市鼓楼区中山北路100号'
    rebar = [('HRB400 螺纹钢', 'Φ%d' % d, '吨', 10, 4000 + 10 * d) for d in (12, 14, 16, 18, 20, 22, 25)]
    deals = [('地下室钢管供货合同', 5, 2, 1, 3, 4, '2023-12-22 10:00', [('无缝钢管', 'Φ89', '米', 120, 185)]),
             ('宿舍楼五金供货合同', 12, 2, 2, 4, 4, '2024-01-02 10:00', [('自攻螺钉', 'ST4.2', '个', 20000, 0.13)]),
             ('车库钢筋供货合同', 9, 2, 1, 4, 3, '2024-02-01 10:00', [('HRB400 螺纹钢', 'Φ20', '吨', 60, 4095)]),
             ('围挡钢管供货合同', 10, 3, 2, 0, 3, '2024-02-15 10:00', [('焊接钢管', 'DN80', '米', 400, 81)]),
             ('一号楼水泥供货合同', 3, 2, 2, 3, 3, '2024-02-25 10:00', [('P.O 42.5 水泥', '袋装', '吨', 200, 465)]),
             ('零星钢材供货合同', 0, 2, 1, 3, 2, '2024-03-01 10:00',
              [('HRB400 螺纹钢', 'Φ12', '吨', 10, 4150), ('焊接钢管', 'DN50', '米', 50, 36)]),
             ('零星五金供货合同', 0, 2, 2, 4, 1, '2024-03-05 10:00',
              [('六角螺栓', 'M20', '套', 500, 2.3), ('平垫圈', 'M20', '个', 500, 0.35)]),
             ('临设钢丝绳供货合同', 0, 3, 1, 0, 5, '2024-03-07 10:00', [('钢丝绳', '6×19', '米', 500, 12)]),
             ('二期钢筋供货合同', 0, 2, 1, 3, 3, '2024-03-10 10:00', rebar),
             ('二期水泥供货合同', 0, 2, 2, 4, 2, '2024-03-12 10:00', [('P.O 42.5 水泥', '袋装', '吨', 300, 460)])]
    seed['orders'], seed['orderGoods'] = [], []
    for n, (name, po, seller, pm, sm, state, created, lines) in enumerate(deals, 1):
        seed['orders'].append({'id': n, 'purchaseOrderId': po, 'buyerCompanyId': 1, 'sellerCompanyId': seller,
                               'purchaseManagerId': pm, 'saleManagerId': sm, 'state': state, 'propName': name,
                               'expressAddress': address, 'createTime': created})
        for goods_name, model, unit, amount, price in lines:
            seed['orderGoods'].append({'id': len(seed['orderGoods']) + 1, 'orderId': n, 'goodsName': goods_name,
                                       'typeModel': model, 'unit': unit, 'goodsCount': float(amount),
                                       'unitPrice': float(price)})

    # dispatches: (order, name, state, warehouse time, arrive time, share of each order line, accepted share)
    dispatches = [(3, '车库钢筋第一批出库单', 5, '2024-02-05 08:00', '2024-02-07 10:00', 0.5, 0),
                  (1, '地下室钢管出库单', 6, '2024-02-06 08:00', '2024-02-08 10:00', 1, 1),
                  (2, '宿舍楼五金出库单', 6, '2024-02-08 08:00', '2024-02-09 10:00', 1, 1),
                  (4, '围挡钢管第一批出库单', 5, '2024-02-20 08:00', '2024-02-21 10:00', 0.5, 0),
                  (5, '一号楼水泥第一批出库单', 5, '2024-03-01 08:00', '2024-03-02 10:00', 0.5, 0),
                  (5, '一号楼水泥第二批出库单', 3, '2024-03-06 08:00', '2024-03-07 10:00', 0.5, 0),
                  (3, '车库钢筋第二批出库单', 2, '2024-03-08 08:00', '2024-03-09 10:00', 0.25, 0),
                  (6, '零星钢材出库单', 1, '2024-03-09 08:00', '2024-03-10 10:00', 1, 0),
                  (3, '车库钢筋第三批出库单', 5, '2024-03-10 08:00', '2024-03-11 10:00', 0.25, 0),
                  (9, '二期钢筋第一批出库单', 5, '2024-03-12 08:00', '2024-03-13 10:00', 0.5, 0)]
    seed['dispatches'], seed['stepGoods'] = [], []
    for n, (order, name, state, warehouse, arrive, share, accepted) in enumerate(dispatches, 1):
        seed['dispatches'].append({'id': n, 'orderId': order, 'name': name, 'state': state, 'wareHouseTime': warehouse,
                                   'arriveTime': arrive, 'arriveAddress': address})
        for line in [g for g in seed['orderGoods'] if g['orderId'] == order]:
            seed['stepGoods'].append({'id': len(seed['stepGoods']) + 1, 'dispatchId': n, 'orderGoodsId': line['id'],
                                      'goodsCount': line['goodsCount'] * share,
                                      'acceptanceGoodsCount': line['goodsCount'] * share * accepted})

    def step_of(dispatch):
        return next(s['id'] for s in seed['stepGoods'] if s['dispatchId'] == dispatch)

    # questions raised by the buyer: (dispatch, linked step goods, title, state, created, messages (belongs, text))
    buyer_says, seller_says = 2, 1
    questions = [(2, step_of(2), '钢管外观有锈迹', 3, '2024-02-07 11:00',
                  [(seller_says, '已安排更换，明日送达。'), (buyer_says, '已收到更换的钢管，问题关闭。')]),
                 (3, 0, '螺钉数量核对', 3, '2024-02-09 11:00', [(seller_says, '已补发 200 个。')]),
                 (1, 0, '到货时间延误', 2, '2024-02-10 11:00', [(seller_says, '运输途中遇雨，预计晚一天到达。')]),
                 (1, step_of(1), '部分钢筋弯曲', 1, '2024-02-12 11:00',
                  [(seller_says, '请提供弯曲钢筋的数量。'), (buyer_says, '约 12 根，已拍照。'),
                   (seller_says, '收到，会与厂家核实。'), (buyer_says, '请尽快答复，工地急用。'),
                   (seller_says, '厂家同意退换。'), (buyer_says, '退换的钢筋何时到？'),
                   (seller_says, '下周一随第二批一起送达。'), (buyer_says, '好的。')]),
                 (4, 0, '钢管规格不符', 2, '2024-02-22 11:00', [(seller_says, '正在核对出库记录。')]),
                 (5, step_of(5), '水泥受潮结块', 1, '2024-03-03 11:00', []),
                 (9, 0, '送货单缺失', 1, '2024-03-11 11:00', []),
                 (10, step_of(10), 'Φ12 螺纹钢少发 2 吨', 1, '2024-03-13 11:00', [])]
    seed['questions'], seed['questionContents'] = [], []
    for n, (dispatch, goods_id, title, state, created, messages) in enumerate(questions, 1):
        order = seed['orders'][seed['dispatches'][dispatch - 1]['orderId'] - 1]
        content = '%s，请尽快处理。' % title
        seed['questions'].append({'id': n, 'dispatchId': dispatch, 'goodsId': goods_id, 'title': title,
                                  'content': content, 'image': '', 'userId': order['purchaseManagerId'],
                                  'createTime': created, 'state': state})
        said = [(buyer_says, content, title)] + [(side, text, '') for side, text in messages]
        for k, (side, text, heading) in enumerate(said):
            speaker = order['purchaseManagerId'] if side == buyer_says else (order['saleManagerId'] or 0)
            seed['questionContents'].append({'id': len(seed['questionContents']) + 1, 'questionId': n,
                                             'belongs': side, 'textContent': text, 'imgContent': '',
                                             'title': heading, 'userId': speaker,
                                             'date': '%s:%02d' % (created[:13], k)})

    with open(SEED, 'w', encoding='utf-8') as f:
        json.dump(seed, f, ensure_ascii=False, indent=1)
        f.write('\n')


if __name__ == '__main__':
    main()
