/*
 * Maps each row item of a list to the cell view that draws it, for the order, purchase-order,
 * delivery, tracking, notification, service-chat and goods screens. Its single override first lets
 * the base adapter resolve the generic title, section and edit rows, then checks the item against
 * each screen-specific item class in turn. For a match it reuses the recycled row view when that
 * view is already the matching cell class, and otherwise builds a new cell from the adapter's
 * context. Tracking-content and service-chat items pick between a left and a right cell from a
 * field of their data.
 */
package com.syrilia.web.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.syrilia.web.entities.TrackOrderContent;
import com.syrilia.web.tablecell.BaseTableCell;
import com.syrilia.web.tablecell.ITableItem;
import com.syrilia.web.tablecell.U_ClassSingleAreaItem;
import com.syrilia.web.tablecell.U_ClassSingleAreaItemCell;
import com.syrilia.web.tablecell.U_CompanyGoodsItem;
import com.syrilia.web.tablecell.U_CompanyGoodsItemCell;
import com.syrilia.web.tablecell.U_DeliveryOrderItem;
import com.syrilia.web.tablecell.U_DeliveryOrderItemCell;
import com.syrilia.web.tablecell.U_DeliveryOrderStepGoodsItem;
import com.syrilia.web.tablecell.U_DeliveryOrderStepGoodsItemCell;
import com.syrilia.web.tablecell.U_GoodsItem;
import com.syrilia.web.tablecell.U_GoodsItemCell;
import com.syrilia.web.tablecell.U_NotificationItem;
import com.syrilia.web.tablecell.U_NotificationItemCell;
import com.syrilia.web.tablecell.U_OrderConfirmationItem;
import com.syrilia.web.tablecell.U_OrderConfirmationItemCell;
import com.syrilia.web.tablecell.U_OrderContractItem;
import com.syrilia.web.tablecell.U_OrderContractItemCell;
import com.syrilia.web.tablecell.U_OrderGoodsItem;
import com.syrilia.web.tablecell.U_OrderGoodsItemCell;
import com.syrilia.web.tablecell.U_OrderItem;
import com.syrilia.web.tablecell.U_OrderItemCell;
import com.syrilia.web.tablecell.U_OrderUrgnInfoItem;
import com.syrilia.web.tablecell.U_OrderUrgnInfoItemCell;
import com.syrilia.web.tablecell.U_PurchaseOrderAudioRemarkItem;
import com.syrilia.web.tablecell.U_PurchaseOrderAudioRemarkItemCell;
import com.syrilia.web.tablecell.U_PurchaseOrderBridgeItem;
import com.syrilia.web.tablecell.U_PurchaseOrderBridgeItemCell;
import com.syrilia.web.tablecell.U_PurchaseOrderBridgeSectionTitleItem;
import com.syrilia.web.tablecell.U_PurchaseOrderBridgeSectionTitleItemCell;
import com.syrilia.web.tablecell.U_PurchaseOrderGoodsItem;
import com.syrilia.web.tablecell.U_PurchaseOrderGoodsItemCell;
import com.syrilia.web.tablecell.U_PurchaseOrderItem;
import com.syrilia.web.tablecell.U_PurchaseOrderItemCell;
import com.syrilia.web.tablecell.U_PurchaseOrderMaterialImageItem;
import com.syrilia.web.tablecell.U_PurchaseOrderMaterialImageItemCell;
import com.syrilia.web.tablecell.U_PurchaseOrderMaterialItem;
import com.syrilia.web.tablecell.U_PurchaseOrderMaterialItemCell;
import com.syrilia.web.tablecell.U_PurchaseOrderMaterialMatchItem;
import com.syrilia.web.tablecell.U_PurchaseOrderMaterialMatchItemCell;
import com.syrilia.web.tablecell.U_PurchaseOrderMaterialQuoteItem;
import com.syrilia.web.tablecell.U_PurchaseOrderMaterialQuoteItemCell;
import com.syrilia.web.tablecell.U_PurchaseOrderQuoteItem;
import com.syrilia.web.tablecell.U_PurchaseOrderQuoteItemCell;
import com.syrilia.web.tablecell.U_PurchaseOrderRunningItem;
import com.syrilia.web.tablecell.U_PurchaseOrderRunningItemCell;
import com.syrilia.web.tablecell.U_PurchaseOrderRunningSectionTitleItem;
import com.syrilia.web.tablecell.U_PurchaseOrderRunningSectionTitleItemCell;
import com.syrilia.web.tablecell.U_PurchaseOrderSpecificationItem;
import com.syrilia.web.tablecell.U_PurchaseOrderSpecificationItemCell;
import com.syrilia.web.tablecell.U_ServiceChatItem;
import com.syrilia.web.tablecell.U_ServiceChatLeftItemCell;
import com.syrilia.web.tablecell.U_ServiceChatRightItemCell;
import com.syrilia.web.tablecell.U_ServiceOrderItem;
import com.syrilia.web.tablecell.U_ServiceOrderItemCell;
import com.syrilia.web.tablecell.U_SingleAreaItem;
import com.syrilia.web.tablecell.U_SingleAreaItemCell;
import com.syrilia.web.tablecell.U_TrackOrderContentItem;
import com.syrilia.web.tablecell.U_TrackOrderContentLeftItemCell;
import com.syrilia.web.tablecell.U_TrackOrderContentRightItemCell;
import com.syrilia.web.tablecell.U_TrackOrderItem;
import com.syrilia.web.tablecell.U_TrackOrderItemCell;

/**
 * Adapter whose cell lookup covers both the generic rows handled by the parent and every
 * screen-specific row type imported here, so one instance can drive any of these lists.
 */
public class BaseCommonAdapter extends CommonApdater {

    /**
     * The context is stored by the parent as mContext and is the context every new cell below is
     * constructed with.
     */
    public BaseCommonAdapter(Context _context) {
        super(_context);
    }

    // 重写父类虚方法
    @Override
    protected BaseTableCell getTableCell(ITableItem object, View convertView) {

        // Running the parent lookup first means generic items get their cell from there, and
        // holder stays null when neither the parent nor any check below recognises the item.
        BaseTableCell holder = super.getTableCell(object, convertView);
        // All checks share one try block, so an exception in any branch skips every later check
        // and returns whatever holder held at that moment.
        try {

            // Each block follows the same recycling rule: keep the view the list handed back only
            // if it is the exact cell class for this item, otherwise allocate a fresh cell,
            // because a cell of another class cannot show this item.
            if (object instanceof U_PurchaseOrderBridgeItem) {
                // A recycled view from a different row type fails the instanceof test and is
                // discarded, for example a U_OrderItemCell offered for a bridge item.
                if (convertView != null
                        && convertView instanceof U_PurchaseOrderBridgeItemCell) {
                    holder = (U_PurchaseOrderBridgeItemCell) convertView;
                } else {
                    // A new cell is created each time no matching recycled view is available, so a
                    // list mixing many row types may allocate cells often.
                    holder = new U_PurchaseOrderBridgeItemCell(mContext);
                }
            }

            // The checks are independent ifs rather than else-ifs, so an item passing more than
            // one instanceof test ends with the cell of the last matching block.
            if (object instanceof U_ClassSingleAreaItem) {
                if (convertView != null
                        && convertView instanceof U_ClassSingleAreaItemCell) {
                    holder = (U_ClassSingleAreaItemCell) convertView;
                } else {
                    holder = new U_ClassSingleAreaItemCell(mContext);
                }
            }

            if (object instanceof U_SingleAreaItem) {
                if (convertView != null
                        && convertView instanceof U_SingleAreaItemCell) {
                    holder = (U_SingleAreaItemCell) convertView;
                } else {
                    holder = new U_SingleAreaItemCell(mContext);
                }
            }

            // Section-title items get their own cell class, distinct from the bridge row cell, so
            // headers and rows never share a recycled view.
            if (object instanceof U_PurchaseOrderBridgeSectionTitleItem) {
                if (convertView != null
                        && convertView instanceof U_PurchaseOrderBridgeSectionTitleItemCell) {
                    holder = (U_PurchaseOrderBridgeSectionTitleItemCell) convertView;
                } else {
                    holder = new U_PurchaseOrderBridgeSectionTitleItemCell(
                            mContext);
                }
            }

            if (object instanceof U_PurchaseOrderRunningItem) {
                if (convertView != null
                        && convertView instanceof U_PurchaseOrderRunningItemCell) {
                    holder = (U_PurchaseOrderRunningItemCell) convertView;
                } else {
                    holder = new U_PurchaseOrderRunningItemCell(mContext);
                }
            }

            // Same pairing of row and section-title cells as for the bridge rows above, here for
            // the running list.
            if (object instanceof U_PurchaseOrderRunningSectionTitleItem) {
                if (convertView != null
                        && convertView instanceof U_PurchaseOrderRunningSectionTitleItemCell) {
                    holder = (U_PurchaseOrderRunningSectionTitleItemCell) convertView;
                } else {
                    holder = new U_PurchaseOrderRunningSectionTitleItemCell(
                            mContext);
                }
            }

            // From here on each order-related item type is paired one to one with its own cell
            // class under the same reuse rule.
            if (object instanceof U_OrderItem) {
                if (convertView != null
                        && convertView instanceof U_OrderItemCell) {
                    holder = (U_OrderItemCell) convertView;
                } else {
                    holder = new U_OrderItemCell(mContext);
                }
            }

            if (object instanceof U_OrderGoodsItem) {
                if (convertView != null
                        && convertView instanceof U_OrderGoodsItemCell) {
                    holder = (U_OrderGoodsItemCell) convertView;
                } else {
                    holder = new U_OrderGoodsItemCell(mContext);
                }
            }

            if (object instanceof U_OrderConfirmationItem) {
                if (convertView != null
                        && convertView instanceof U_OrderConfirmationItemCell) {
                    holder = (U_OrderConfirmationItemCell) convertView;
                } else {
                    holder = new U_OrderConfirmationItemCell(mContext);
                }
            }

            if (object instanceof U_OrderUrgnInfoItem) {
                if (convertView != null
                        && convertView instanceof U_OrderUrgnInfoItemCell) {
                    holder = (U_OrderUrgnInfoItemCell) convertView;
                } else {
                    holder = new U_OrderUrgnInfoItemCell(mContext);
                }
            }

            if (object instanceof U_OrderContractItem) {
                if (convertView != null
                        && convertView instanceof U_OrderContractItemCell) {
                    holder = (U_OrderContractItemCell) convertView;
                } else {
                    holder = new U_OrderContractItemCell(mContext);
                }
            }

            // Purchase-order items and their material, image, audio-remark, specification and
            // quote rows each need their own cell, so a recycled view is reused only within the
            // same row type.
            if (object instanceof U_PurchaseOrderItem) {
                if (convertView != null
                        && convertView instanceof U_PurchaseOrderItemCell) {
                    holder = (U_PurchaseOrderItemCell) convertView;
                } else {
                    holder = new U_PurchaseOrderItemCell(mContext);
                }
            }

            if (object instanceof U_PurchaseOrderMaterialItem) {
                if (convertView != null
                        && convertView instanceof U_PurchaseOrderMaterialItemCell) {
                    holder = (U_PurchaseOrderMaterialItemCell) convertView;
                } else {
                    holder = new U_PurchaseOrderMaterialItemCell(mContext);
                }
            }

            if (object instanceof U_PurchaseOrderMaterialImageItem) {
                if (convertView != null
                        && convertView instanceof U_PurchaseOrderMaterialImageItemCell) {
                    holder = (U_PurchaseOrderMaterialImageItemCell) convertView;
                } else {
                    holder = new U_PurchaseOrderMaterialImageItemCell(mContext);
                }
            }

            if (object instanceof U_PurchaseOrderAudioRemarkItem) {
                if (convertView != null
                        && convertView instanceof U_PurchaseOrderAudioRemarkItemCell) {
                    holder = (U_PurchaseOrderAudioRemarkItemCell) convertView;
                } else {
                    holder = new U_PurchaseOrderAudioRemarkItemCell(mContext);
                }
            }

            if (object instanceof U_PurchaseOrderSpecificationItem) {
                if (convertView != null
                        && convertView instanceof U_PurchaseOrderSpecificationItemCell) {
                    holder = (U_PurchaseOrderSpecificationItemCell) convertView;
                } else {
                    holder = new U_PurchaseOrderSpecificationItemCell(mContext);
                }
            }

            if (object instanceof U_PurchaseOrderQuoteItem) {
                if (convertView != null
                        && convertView instanceof U_PurchaseOrderQuoteItemCell) {
                    holder = (U_PurchaseOrderQuoteItemCell) convertView;
                } else {
                    holder = new U_PurchaseOrderQuoteItemCell(mContext);
                }
            }

            if (object instanceof U_PurchaseOrderMaterialMatchItem) {
                if (convertView != null
                        && convertView instanceof U_PurchaseOrderMaterialMatchItemCell) {
                    holder = (U_PurchaseOrderMaterialMatchItemCell) convertView;
                } else {
                    holder = new U_PurchaseOrderMaterialMatchItemCell(mContext);
                }
            }

            if (object instanceof U_PurchaseOrderMaterialQuoteItem) {
                if (convertView != null
                        && convertView instanceof U_PurchaseOrderMaterialQuoteItemCell) {
                    holder = (U_PurchaseOrderMaterialQuoteItemCell) convertView;
                } else {
                    holder = new U_PurchaseOrderMaterialQuoteItemCell(mContext);
                }
            }

            if (object instanceof U_PurchaseOrderGoodsItem) {
                if (convertView != null
                        && convertView instanceof U_PurchaseOrderGoodsItemCell) {
                    holder = (U_PurchaseOrderGoodsItemCell) convertView;
                } else {
                    holder = new U_PurchaseOrderGoodsItemCell(mContext);
                }
            }

            // Delivery order rows and their step goods rows use separate cells, following the same
            // reuse rule.
            if (object instanceof U_DeliveryOrderItem) {
                if (convertView != null
                        && convertView instanceof U_DeliveryOrderItemCell) {
                    holder = (U_DeliveryOrderItemCell) convertView;
                } else {
                    holder = new U_DeliveryOrderItemCell(mContext);
                }
            }

            if (object instanceof U_DeliveryOrderStepGoodsItem) {
                if (convertView != null
                        && convertView instanceof U_DeliveryOrderStepGoodsItemCell) {
                    holder = (U_DeliveryOrderStepGoodsItemCell) convertView;
                } else {
                    holder = new U_DeliveryOrderStepGoodsItemCell(mContext);
                }
            }

            if (object instanceof U_TrackOrderItem) {
                if (convertView != null
                        && convertView instanceof U_TrackOrderItemCell) {
                    holder = (U_TrackOrderItemCell) convertView;
                } else {
                    holder = new U_TrackOrderItemCell(mContext);
                }
            }

            // Tracking content is the first type whose cell depends on the item's data rather than
            // its class alone: the content type picks a left-side or right-side cell.
            if (object instanceof U_TrackOrderContentItem) {
                // The cast cannot fail because of the instanceof test; if getData() returned null,
                // the field read would throw, be caught below, and leave holder unchanged.
                U_TrackOrderContentItem item = (U_TrackOrderContentItem) object;
                // Only the reply content type goes to the left cell; every other contentType value
                // falls through to the right cell.
                if (item.getData().contentType == TrackOrderContent.CONTENT_FOR_REPLY) {
                    // The instanceof test against the specific side's cell keeps a recycled
                    // right-side cell from being reused for a left-side item, and the reverse.
                    if (convertView != null
                            && convertView instanceof U_TrackOrderContentLeftItemCell) {
                        holder = (U_TrackOrderContentLeftItemCell) convertView;
                    } else {
                        holder = new U_TrackOrderContentLeftItemCell(mContext);
                    }
                } else {
                    // Reached for any contentType other than the reply value, including values not
                    // defined in TrackOrderContent.
                    if (convertView != null
                            && convertView instanceof U_TrackOrderContentRightItemCell) {
                        holder = (U_TrackOrderContentRightItemCell) convertView;
                    } else {
                        holder = new U_TrackOrderContentRightItemCell(mContext);
                    }
                }
            }

            if (object instanceof U_NotificationItem) {
                if (convertView != null
                        && convertView instanceof U_NotificationItemCell) {
                    holder = (U_NotificationItemCell) convertView;
                } else {
                    holder = new U_NotificationItemCell(mContext);
                }
            }

            if (object instanceof U_ServiceOrderItem) {
                if (convertView != null
                        && convertView instanceof U_ServiceOrderItemCell) {
                    holder = (U_ServiceOrderItemCell) convertView;
                } else {
                    holder = new U_ServiceOrderItemCell(mContext);
                }
            }

            // Service chat messages choose their side from the message direction, like the
            // tracking content above.
            if (object instanceof U_ServiceChatItem) {
                U_ServiceChatItem obj = (U_ServiceChatItem) object;
                // 方向为1时显示在左侧
                if (obj.getData().getDirection() == 1) {
                    // Only a left cell is reused here, so a recycled right-aligned message view is
                    // replaced rather than repainted on the wrong side.
                    if (convertView != null
                            && convertView instanceof U_ServiceChatLeftItemCell) {
                        holder = (U_ServiceChatLeftItemCell) convertView;
                    } else {
                        holder = new U_ServiceChatLeftItemCell(mContext);
                    }
                } else {
                    // Any direction other than 1, such as 0 or 2, lands here and uses the
                    // right-side cell.
                    if (convertView != null
                            && convertView instanceof U_ServiceChatRightItemCell) {
                        holder = (U_ServiceChatRightItemCell) convertView;
                    } else {
                        holder = new U_ServiceChatRightItemCell(mContext);
                    }
                }
            }

            // Company goods and plain goods items keep separate cells under the same reuse rule.
            if (object instanceof U_CompanyGoodsItem) {
                if (convertView != null
                        && convertView instanceof U_CompanyGoodsItemCell) {
                    holder = (U_CompanyGoodsItemCell) convertView;
                } else {
                    holder = new U_CompanyGoodsItemCell(mContext);
                }
            }

            // As the last check, this block has the final say for any item that also matched an
            // earlier test.
            if (object instanceof U_GoodsItem) {
                if (convertView != null
                        && convertView instanceof U_GoodsItemCell) {
                    holder = (U_GoodsItemCell) convertView;
                } else {
                    holder = new U_GoodsItemCell(mContext);
                }
            }

        } catch (Exception e) {
            // A failure is only logged; the method still returns, so the caller gets the holder as
            // it stood before the failing branch, which may be the parent's result or null.
            Log.e(TAG, e.getMessage());
        }
        // The returned cell may be the recycled convertView itself, a newly built cell, or null
        // when no type matched; getView in the parent then fills it with the item's data.
        return holder;
    }
}
